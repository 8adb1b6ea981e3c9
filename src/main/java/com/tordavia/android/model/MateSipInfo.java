/*
 * Holds one SIP message record; content and direction can be read back, while cdr_id,
 * message_type, result and transaction_id have only setters, so within this class they are
 * write-only and unset values stay null.
 */
package com.tordavia.android.model;

public class MateSipInfo {
    private String content;
    private String direction;
    private String cdr_id;
    private String message_type;
    private String result;
    private String transaction_id;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setCdr_id(String cdr_id) {
        this.cdr_id = cdr_id;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }
}
