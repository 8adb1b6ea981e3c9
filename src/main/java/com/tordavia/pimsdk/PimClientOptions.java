/*
 * Holds the settings a PimClient reads, both when connecting and while connected, plus the handler
 * it calls back. Every value is a plain field with a getter and setter and nothing is checked
 * here; connect itself checks the host, the port and the JSON parser.
 */
package com.tordavia.pimsdk;

import com.tordavia.pimsdk.packet.Message;

import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

/**
 * Settings of a PimClient: the server, the login, timeouts, and the handler that is told about
 * incoming packets, unacknowledged sends and lost connections.
 */
public class PimClientOptions {

    /**
     * These methods run without the client's lock, on the reader thread, on the send-timeout timer
     * thread, or on the thread that calls disconnect.
     */
    public interface PimClientHandler {

        /** An incoming packet (Message, MessageAck, PongPacket); true when it was handled. */
        boolean onPacket(Packet packet);

        /** Messages sent with a receipt asked for that got none within the send timeout. */
        void onSendMessageTimeout(List<Message> timeoutMessages);

        /**
         * Called once per dropped link, with the messages still unacknowledged; the cause is null
         * after disconnect().
         */
        void onDisconnected(DisconnectInfo disconnectInfo);
    }

    private String serverHost;
    /**
     * Kept as text. connect trims and parses it, and a non-number makes connect return
     * ERROR_BAD_ANSWER.
     */
    private String serverPort;
    private boolean ssl;
    /**
     * Used only when ssl is on; without it connect opens a plain socket.
     */
    private SSLSocketFactory sslSocketFactory;
    /**
     * Seconds, applied both to connecting and to waiting for the login answer; values under 1
     * count as 1.
     */
    private int connectTimeoutSeconds = 15;
    /**
     * Read only when sendTimeoutCheck is on.
     */
    private int sendTimeoutSeconds = 30;
    private boolean sendTimeoutCheck;
    /**
     * When on, the client acks every incoming message that carries a sid.
     */
    private boolean sendReceipt;
    private boolean compressEnabled;
    private String username;
    private String password;
    /**
     * Sent as the "opts" field of the login frame.
     */
    private Map<String, Object> loginOptions;
    /**
     * Required: connect returns ERROR_BAD_ANSWER when it is unset.
     */
    private PimJSONParser jsonParser;
    /**
     * Optional; when none is set, nothing is logged.
     */
    private PimLogger logger;
    /**
     * Optional; when none is set, packets, send timeouts and disconnects go unreported.
     */
    private PimClientHandler handler;

    public String getServerHost() { return serverHost; }
    public void setServerHost(String serverHost) { this.serverHost = serverHost; }
    public String getServerPort() { return serverPort; }
    public void setServerPort(String serverPort) { this.serverPort = serverPort; }
    public boolean isSsl() { return ssl; }
    public void setSsl(boolean ssl) { this.ssl = ssl; }
    public SSLSocketFactory getSslSocketFactory() { return sslSocketFactory; }
    public void setSslSocketFactory(SSLSocketFactory sslSocketFactory) { this.sslSocketFactory = sslSocketFactory; }
    public int getConnectTimeoutSeconds() { return connectTimeoutSeconds; }
    public void setConnectTimeoutSeconds(int connectTimeoutSeconds) { this.connectTimeoutSeconds = connectTimeoutSeconds; }
    public int getSendTimeoutSeconds() { return sendTimeoutSeconds; }
    public void setSendTimeoutSeconds(int sendTimeoutSeconds) { this.sendTimeoutSeconds = sendTimeoutSeconds; }
    public boolean isSendTimeoutCheck() { return sendTimeoutCheck; }
    public void setSendTimeoutCheck(boolean sendTimeoutCheck) { this.sendTimeoutCheck = sendTimeoutCheck; }
    public boolean isSendReceipt() { return sendReceipt; }
    public void setSendReceipt(boolean sendReceipt) { this.sendReceipt = sendReceipt; }
    /** Told to the server at login ("compress" field); the frames themselves stay plain text. */
    public boolean isCompressEnabled() { return compressEnabled; }
    public void setCompressEnabled(boolean compressEnabled) { this.compressEnabled = compressEnabled; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public Map<String, Object> getLoginOptions() { return loginOptions; }
    public void setLoginOptions(Map<String, Object> loginOptions) { this.loginOptions = loginOptions; }
    public PimJSONParser getJsonParser() { return jsonParser; }
    public void setJsonParser(PimJSONParser jsonParser) { this.jsonParser = jsonParser; }
    public PimLogger getLogger() { return logger; }
    public void setLogger(PimLogger logger) { this.logger = logger; }
    public PimClientHandler getHandler() { return handler; }
    public void setHandler(PimClientHandler handler) { this.handler = handler; }
}
