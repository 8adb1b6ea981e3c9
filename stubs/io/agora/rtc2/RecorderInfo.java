// Stands in for io.agora.rtc2.RecorderInfo (Agora RTC SDK): progress of a recording.
package io.agora.rtc2;

public class RecorderInfo {
}
