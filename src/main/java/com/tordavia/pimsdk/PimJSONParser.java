package com.tordavia.pimsdk;

import java.util.Map;

/**
 * JSON reading and writing used for the frames of the connection; the application supplies it.
 */
public interface PimJSONParser {

    Map<String, Object> parseAsMap(String json);

    String toJSONString(Object json);
}
