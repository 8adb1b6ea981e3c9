/*
 * Holds a read-only core call report: caller and callee NAT types, caller audio and video receive
 * packet loss, and cdr_id, all as strings. Field names keep their snake_case form.
 */
package com.tordavia.android.model;

public class MateCoreInfo {
    private String callee_nat_type;
    private String caller_audio_recv_packetloss;
    private String caller_nat_type;
    private String caller_video_recv_packetloss;
    private String cdr_id;

    public String getCallee_nat_type() {
        return callee_nat_type;
    }

    public String getCaller_audio_recv_packetloss() {
        return caller_audio_recv_packetloss;
    }

    public String getCaller_nat_type() {
        return caller_nat_type;
    }

    public String getCaller_video_recv_packetloss() {
        return caller_video_recv_packetloss;
    }

    public String getCdr_id() {
        return cdr_id;
    }
}
