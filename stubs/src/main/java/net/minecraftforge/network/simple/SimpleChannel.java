// Stand-in for Forge 47: a message channel. Each message is encoded into a FriendlyByteBuf and decoded back
// before its handler runs, as over a real connection between this process's client and integrated server.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.*;
import java.util.function.*;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Handlers run on the sending thread before send returns, unlike Forge, where the message is
 * handled later on the receiving side's network thread.
 */
public class SimpleChannel {
    private record Codec<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Supplier<String> version;
    private final Predicate<String> clientAccepts, serverAccepts;
    private final Map<Class<?>, Codec<?>> codecs = new HashMap<>();
    private final Set<Integer> indices = new HashSet<>();

    public SimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        this.name = name;
        this.version = version;
        this.clientAccepts = clientAccepts;
        this.serverAccepts = serverAccepts;
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        if (index < 0 || index > 255 || !indices.add(index)) throw new IllegalArgumentException("Bad or duplicate message index " + index + " on " + name);
        codecs.put(messageType, new Codec<>(index, encoder, decoder, messageConsumer));
    }

    /** Client to server; the sender is the client's player. */
    public <M> void sendToServer(M message) { deliver(message, NetworkDirection.PLAY_TO_SERVER, ServerPlayer.standinClientPlayer, true); }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        boolean toServer = target.getDirection() == NetworkDirection.PLAY_TO_SERVER;
        deliver(message, target.getDirection(), toServer ? ServerPlayer.standinClientPlayer : null, target.standinDelivered());
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender, boolean arrives) {
        Codec<M> codec = (Codec<M>) codecs.get(message.getClass());
        if (codec == null) throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " on " + name);
        String v = version.get();
        // Versions are tested on every message here, whereas Forge compares them once, during the
        // connection handshake.
        if (!clientAccepts.test(v) || !serverAccepts.test(v)) throw new IllegalStateException("Channel " + name + " refuses version " + v);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        codec.encoder().accept(message, buf);
        if (!arrives) return;
        M decoded = codec.decoder().apply(buf);
        NetworkEvent.Context ctx = new NetworkEvent.Context(direction, sender);
        codec.handler().accept(decoded, () -> ctx);
    }
}
