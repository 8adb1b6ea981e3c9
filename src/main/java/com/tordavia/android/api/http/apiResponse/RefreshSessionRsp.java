/*
 * Declares no result field, so only what BaseRsp decodes is kept from the reply.
 */
package com.tordavia.android.api.http.apiResponse;

public class RefreshSessionRsp extends BaseRsp {

}
