/*
 * Ping message holding a message type, request time, imei and connection uptime. It is built empty
 * and filled through setters, or filled all at once through the four-argument constructor.
 * request_time is a free-form string, and connection_uptime is a long whose unit is not fixed
 * here.
 */
package com.lorvinor.sharedriver.vos.request;

public class MessagePingType {

    private String message_type;
    private String request_time;
    private String imei;
    private long connection_uptime;

    public MessagePingType() {
        super();
    }

    public long getConnection_uptime() {
        return connection_uptime;
    }

    public String getImei() {
        return imei;
    }

    public String getMessage_type() {
        return message_type;
    }

    public String getRequest_time() {
        return request_time;
    }

    public void setConnection_uptime(long connection_uptime) {
        this.connection_uptime = connection_uptime;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public void setRequest_time(String request_time) {
        this.request_time = request_time;
    }

    /**
     * Prints the four fields in declaration order. For a partly filled instance this gives, for
     * example, message_type=ping, request_time=null, imei=null, connection_uptime=0.
     */
    @Override
    public String toString() {
        return "MessagePingType [message_type=" + message_type
                + ", request_time=" + request_time + ", imei=" + imei
                + ", connection_uptime=" + connection_uptime + "]";
    }

    public MessagePingType(String message_type, String request_time,
                           String imei, long connection_uptime) {
        super();
        this.message_type = message_type;
        this.request_time = request_time;
        this.imei = imei;
        this.connection_uptime = connection_uptime;
    }

}
