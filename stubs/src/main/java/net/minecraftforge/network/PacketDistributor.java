// Stand-in for Forge 47: message targets. Client and server share one process; the client's player is
// ServerPlayer.standinClientPlayer, so a message to any other player reaches no client.
package net.minecraftforge.network;

import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT, p -> () -> p.get() == ServerPlayer.standinClientPlayer);
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT, v -> () -> ServerPlayer.standinClientPlayer != null);
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(NetworkDirection.PLAY_TO_SERVER, v -> () -> true);

    private final NetworkDirection direction;
    private final Function<Supplier<T>, Supplier<Boolean>> reachesThisProcess;

    private PacketDistributor(NetworkDirection direction, Function<Supplier<T>, Supplier<Boolean>> reaches) {
        this.direction = direction;
        this.reachesThisProcess = reaches;
    }

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(direction, reachesThisProcess.apply(input)); }

    public PacketTarget noArg() { return with(() -> null); }

    public static class PacketTarget {
        private final NetworkDirection direction;
        private final Supplier<Boolean> delivered;

        PacketTarget(NetworkDirection direction, Supplier<Boolean> delivered) {
            this.direction = direction;
            this.delivered = delivered;
        }

        public NetworkDirection getDirection() { return direction; }

        /** True when the message reaches this process's client (or, to the server, the server). */
        public boolean standinDelivered() { return delivered.get(); }
    }
}
