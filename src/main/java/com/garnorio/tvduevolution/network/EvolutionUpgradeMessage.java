/*
 * Lets a client ask the server to raise one of five skills by one level. The server lowercases the
 * name, looks up the current level and prices the next one with cost. Only if the player is a
 * vampire, the level is below 10 and the points cover the price does it set the new level, deduct
 * the points and call VampireEvents.refreshStats. It then shows a status message and pushes a
 * fresh EvolutionSyncMessage through sendSync. getLevel, setLevel, cost and display share the same
 * skill strings, so a new skill needs a case in all four.
 */
package com.garnorio.tvduevolution.network;

import com.garnorio.tvduevolution.capability.VampireData;
import com.garnorio.tvduevolution.capability.VampireDataProvider;
import com.garnorio.tvduevolution.event.VampireEvents;

import java.util.Locale;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public record EvolutionUpgradeMessage(String skill)
{
    /**
     * Skill names are capped at 32 characters on both sides.
     */
    public static void encode(EvolutionUpgradeMessage m, FriendlyByteBuf b) { b.m_130072_(m.skill, 32); }
    public static EvolutionUpgradeMessage decode(FriendlyByteBuf b) { return new EvolutionUpgradeMessage(b.m_130136_(32)); }

    public static void handle(EvolutionUpgradeMessage msg, Supplier<NetworkEvent.Context> ctx)
    {
        ServerPlayer player = ctx.get().getSender();

        ctx.get().enqueueWork(() -> {
            if (player == null) return;

            player.getCapability(VampireDataProvider.CAPABILITY).ifPresent(data -> {
                if (!data.isVampire()) return;

                // Locale.ROOT makes the case folding independent of the server locale, so
                // "PHYSICAL" always matches "physical"; a null skill becomes an empty string and
                // later fails as unknown.
                String skill = msg.skill == null ? "" : msg.skill.toLowerCase(Locale.ROOT);
                int level = getLevel(data, skill);

                // Unknown skills give -1, and levels of 10 or more are refused, so 10 is the
                // highest level reachable.
                if (level < 0 || level >= 10) return;

                int cost = cost(skill, level);

                // The cost <= 0 test also rejects any skill that cost does not recognise, and the
                // points held must cover the full price.
                if (cost <= 0 || data.getEvolutionPoints() < cost) return;

                // The level is written before the points are deducted and before refreshStats, so
                // the refresh already sees the new level.
                setLevel(data, skill, level + 1);
                data.addEvolutionPoints(-cost);

                if ("blood_capacity".equals(skill)) {
                    // A blood capacity upgrade adds 2.0 to the reserve, capped at getBloodMax as
                    // it reads before refreshStats runs; for example, a reserve of 9.0 with a max
                    // of 10.0 becomes 10.0.
                    data.setBloodReserve(Math.min(data.getBloodMax(), data.getBloodReserve() + 2.0D));
                }

                VampireEvents.refreshStats(player, data);

                player.m_5661_(
                        Component.m_237113_("§dEvolution §8• §f" + display(skill) + " §7Level " + (level + 1)),
                        true
                );

                // The sync's last three fields carry the display name, the new level and the
                // points just spent.
                sendSync(player, data, display(skill), level + 1, cost);
            });
        });

        ctx.get().setPacketHandled(true);
    }

    private static int getLevel(VampireData data, String skill)
    {
        return switch (skill) {
            case "physical" -> data.getPhysicalLevel();
            case "resistance" -> data.getResistanceLevel();
            case "blood_capacity" -> data.getBloodCapacityLevel();
            case "blood_efficiency" -> data.getBloodEfficiencyLevel();
            case "adaptation" -> data.getAdaptationLevel();
            default -> -1;
        };
    }

    /**
     * An unknown skill matches no case and changes nothing.
     */
    private static void setLevel(VampireData data, String skill, int value)
    {
        switch (skill) {
            case "physical" -> data.setPhysicalLevel(value);
            case "resistance" -> data.setResistanceLevel(value);
            case "blood_capacity" -> data.setBloodCapacityLevel(value);
            case "blood_efficiency" -> data.setBloodEfficiencyLevel(value);
            case "adaptation" -> data.setAdaptationLevel(value);
        }
    }

    /**
     * Example prices: physical at level 3 costs 2 + 3 * 2 = 8, blood_capacity at level 3 costs 4 +
     * 3 * 3 = 13, and adaptation at level 9 costs 5 + 9 * 4 = 41.
     */
    private static int cost(String skill, int level)
    {
        return switch (skill) {
            case "physical", "resistance" -> 2 + level * 2;
            case "blood_capacity", "blood_efficiency" -> 4 + level * 3;
            case "adaptation" -> 5 + level * 4;
            default -> -1;
        };
    }

    private static String display(String skill)
    {
        return switch (skill) {
            case "physical" -> "Physical Power";
            case "resistance" -> "Resistance";
            case "blood_capacity" -> "Blood Capacity";
            case "blood_efficiency" -> "Blood Efficiency";
            case "adaptation" -> "Adaptation";
            default -> "Unknown";
        };
    }

    private static int evolutionLevel(VampireData data)
    {
        return data.getPhysicalLevel()
                + data.getResistanceLevel()
                + data.getBloodCapacityLevel()
                + data.getBloodEfficiencyLevel()
                + data.getAdaptationLevel();
    }

    /**
     * Public so other server code can send the same snapshot; it goes only to the given player,
     * with the three upgrade fields supplied by the caller.
     */
    public static void sendSync(ServerPlayer player, VampireData data, String upgrade, int level, int gain)
    {
        VampireNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new EvolutionSyncMessage(
                        data.getEvolutionPoints(),
                        data.getPhysicalLevel(),
                        data.getResistanceLevel(),
                        data.getBloodCapacityLevel(),
                        data.getBloodEfficiencyLevel(),
                        data.getAdaptationLevel(),
                        data.getBloodReserve(),
                        data.getBloodMax(),
                        data.getSpecies(),
                        data.getVampireType(),
                        evolutionLevel(data),
                        upgrade,
                        level,
                        gain
                )
        );
    }
}
