// Stand-in for the villager mod's network: messages are queued and handled after the action that sent them,
// never inside the send call. One JVM holds the client and the server, so the client's player is the server's.
package net.priridex.mca.network;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_3222;

public final class Network {
    private static final Queue<Runnable> QUEUE = new ArrayDeque<>();

    public interface ServerMessage {
        void handleServer(class_3222 player);
    }

    public interface ClientMessage {
        void handle(class_1657 player);
    }

    public static void sendToServer(ServerMessage message) {
        QUEUE.add(() -> message.handleServer((class_3222) class_310.method_1551().field_1724));
    }

    public static void sendToPlayer(ClientMessage message, class_3222 player) {
        QUEUE.add(() -> message.handle(player));
    }

    /** Handles every queued message, and those they send in turn. */
    public static void handleQueued() {
        for (Runnable message; (message = QUEUE.poll()) != null; ) message.run();
    }
}
