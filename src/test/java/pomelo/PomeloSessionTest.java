/*
 * Starts a loopback WebSocket server on a free port, points the session client at it through the
 * game.hosts property, and checks the Pomelo wire format in both directions. The server's binary
 * onMessage queues each frame the client sends, and next() waits until one has arrived. peer is
 * set in onOpen and lets the test push packets back. The order matters: the server must have bound
 * before getPort is read, and the property must be set before init and connect so the client dials
 * this server.
 */
package pomelo;

import static app.socket.SessionTest.hostUntil;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import analytics.pomelo.PomeloHelper;
import analytics.pomelo.PomeloManager;

import app.connection.SessionWebSocketClient;
import app.model.StringPair;

import gameserver.GameServer;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A Pomelo session over a loopback WebSocket: the client's handshake, a request and its response, a push.
 * The handshake answer is read under PomeloClient's hidden key (PomeloClient.java:220-225, then :124),
 * so it goes no further than the client's handshake package: no ack, no heartbeat, no dictionary.
 */
@RunWith(RobolectricTestRunner.class)
public class PomeloSessionTest {
    /**
     * Filled on the server's thread and drained on the test thread, so it is a thread-safe queue;
     * frames come out in the order the client sent them.
     */
    private final LinkedBlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
    /**
     * Counted down in onStart. The test waits on it because with port 0 the real port is known
     * only once the server has bound.
     */
    private final CountDownLatch started = new CountDownLatch(1);
    /**
     * volatile because onOpen writes it on the server's thread while the test thread reads it to
     * send.
     */
    private volatile WebSocket peer;
    private final WebSocketServer server = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
        @Override public void onOpen(WebSocket conn, ClientHandshake handshake) {
            peer = conn;
        }

        @Override public void onMessage(WebSocket conn, ByteBuffer message) {
            byte[] bytes = new byte[message.remaining()];
            // Copies the frame's remaining bytes into an array so assertArrayEquals can compare
            // them after the callback has returned.
            message.get(bytes);
            received.add(bytes);
        }

        @Override public void onMessage(WebSocket conn, String message) {
        }

        @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override public void onError(WebSocket conn, Exception ex) {
        }

        @Override public void onStart() {
            GameServer.keepWriting(this);
            started.countDown();
        }
    };

    private byte[] next() throws InterruptedException {
        hostUntil(() -> !received.isEmpty());
        // poll rather than take: hostUntil has already seen the queue non-empty, and only this
        // thread removes from it.
        return received.poll();
    }

    /** A Pomelo data package: message head bytes, then route and body text. */
    private static byte[] data(byte[] head, String text) {
        byte[] tail = text.getBytes(UTF_8);
        int length = head.length + tail.length;
        // Package type 4 (data), then a big-endian length of head plus text whose first byte is
        // always 0, so at most 65535. For example, head {0,1,8} and the 18-byte shop.buy{"item":7}
        // give a length of 21 and the header 4,0,0,21.
        ByteBuffer packet = ByteBuffer.allocate(4 + length).put(new byte[]{4, 0, (byte) (length >> 8), (byte) length});
        return packet.put(head).put(tail).array();
    }

    @After
    public void stop() throws InterruptedException {
        server.stop(1000);
    }

    @AfterClass
    public static void clear() {
        System.clearProperty("game.hosts");
    }

    @Test
    public void handshakeRequestAndPush() throws Exception {
        server.start();
        started.await();
        System.setProperty("game.hosts", "ws://127.0.0.1:" + server.getPort());
        SessionWebSocketClient.getInstance().init();
        SessionWebSocketClient.getInstance().setPendingUserId(null); // the urls are built again, for this server
        SessionWebSocketClient.getInstance().connect();

        byte[] handshake = next();
        assertEquals(1, handshake[0]);
        // Only the low length byte is compared, which equals the full length only while the
        // handshake JSON is under 128 bytes.
        assertEquals(handshake.length - 4, handshake[3]);
        assertTrue(new JSONObject(new String(handshake, 4, handshake.length - 4, UTF_8)).has("sys"));

        List<StringPair> answers = new ArrayList<>();
        assertTrue(PomeloHelper.getInstance().sendRequest("shop.buy", Collections.singletonMap("item", 7), answers::add));
        // Request head: flag 0 (a request with its route as text), message id 1, then route length
        // 8.
        assertArrayEquals(data(new byte[]{0, 1, 8}, "shop.buy{\"item\":7}"), next());
        List<String> pushes = new ArrayList<>();
        PomeloManager.getInstance().getClient().addRouteListener("onGift", msg -> pushes.add(msg.getData().toString()));

        // Response: flag 2<<1 and id 1, with no route. The client gives it the route shop.buy by
        // matching the id, which answers.get(0).second checks.
        peer.send(data(new byte[]{2 << 1, 1}, "{\"ok\":1}"));
        // Push: flag 3<<1 and no id, then route length 6 and the route onGift ahead of the body.
        peer.send(data(new byte[]{3 << 1, 6}, "onGift{\"gold\":5}"));
        hostUntil(() -> !answers.isEmpty() && !pushes.isEmpty());
        assertEquals("{\"ok\":1}", answers.get(0).first);
        assertEquals("shop.buy", answers.get(0).second);
        assertEquals("[{\"gold\":5}]", pushes.toString());
    }
}
