// Stand-in for the app's backend, which cannot be had: its MQTT broker, the served Moquette broker
// bound to localhost, with a way to publish as the backend does and to read what devices sent.
package backend;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptConnectMessage;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

final class Broker {
    static final int DEFAULT_PORT = 1883;

    private final Server server = new Server();
    private final int port;
    private final Map<String, List<String>> received = new HashMap<>();
    private final List<String> clientIds = new ArrayList<>();

    private Broker(int port) {
        this.port = port;
    }

    static Broker start(int port) throws IOException {
        Broker broker = new Broker(port);
        Properties props = new Properties();
        props.setProperty("host", "127.0.0.1");
        props.setProperty("port", String.valueOf(port));
        props.setProperty("websocket_port", "disabled");
        props.setProperty("allow_anonymous", "true");
        props.setProperty("persistence_enabled", "false");
        props.setProperty("telemetry_enabled", "false");
        props.setProperty("use_bugsnag", "false");
        props.setProperty("immediate_buffer_flush", "true");
        ChatTls.addListener(props);
        try {
            broker.server.startServer(new MemoryConfig(props), Collections.singletonList(broker.new Recorder()));
        } catch (RuntimeException busy) {
            // Moquette reports a port another run holds as "Cannot bind to port": callers wait on an IOException.
            throw new IOException(busy.getMessage(), busy);
        }
        System.out.println("[broker] listening on " + broker.url());
        return broker;
    }

    String url() {
        return "tcp://localhost:" + port;
    }

    void publish(String topic, byte[] payload) {
        server.internalPublish(MqttMessageBuilders.publish()
                .topicName(topic)
                .retained(false)
                .qos(MqttQoS.AT_LEAST_ONCE)
                .payload(Unpooled.copiedBuffer(payload))
                .build(), "backend");
        System.out.println("[broker] backend published " + payload.length + "B to " + topic);
    }

    synchronized List<String> received(String topic) {
        return new ArrayList<>(received.getOrDefault(topic, Collections.emptyList()));
    }

    synchronized List<String> clientIds() {
        return new ArrayList<>(clientIds);
    }

    void stop() {
        server.stopServer();
    }

    private final class Recorder extends AbstractInterceptHandler {
        @Override
        public String getID() {
            return "backend-recorder";
        }

        @Override
        public void onPublish(InterceptPublishMessage msg) {
            if ("backend".equals(msg.getClientID())) return;
            ByteBuf buf = msg.getPayload();
            String text = buf.toString(buf.readerIndex(), buf.readableBytes(), StandardCharsets.UTF_8);
            synchronized (Broker.this) {
                received.computeIfAbsent(msg.getTopicName(), t -> new ArrayList<>()).add(text);
            }
            System.out.println("[broker] " + msg.getClientID() + " published " + buf.readableBytes() + "B to "
                    + msg.getTopicName());
        }

        @Override
        public void onConnect(InterceptConnectMessage msg) {
            synchronized (Broker.this) {
                clientIds.add(msg.getClientID());
            }
            System.out.println("[broker] " + msg.getClientID() + " connected");
        }

        @Override
        public void onSessionLoopError(Throwable error) {
            System.out.println("[broker] session loop error: " + error);
        }
    }
}
