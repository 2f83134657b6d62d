// Stand-in for TVDU: the per-player variables capability, attached to every player and saved with it.
package net.mcreator.tvdu.network;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class TvduModVariables {
    public static final Capability<PlayerVariables> PLAYER_VARIABLES = CapabilityManager.get(new CapabilityToken<PlayerVariables>() {});

    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class CapabilityRegistration {
        @SubscribeEvent
        public static void register(RegisterCapabilitiesEvent event) { event.register(PlayerVariables.class); }
    }

    @Mod.EventBusSubscriber
    public static class EventBusVariableHandlers {
        @SubscribeEvent
        public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
            if (event.getObject() instanceof Player)
                event.addCapability(new ResourceLocation("tvdu", "player_variables"), new PlayerVariablesProvider());
        }
    }

    public static class PlayerVariablesProvider implements ICapabilitySerializable<CompoundTag> {
        private final PlayerVariables playerVariables = new PlayerVariables();
        private final LazyOptional<PlayerVariables> instance = LazyOptional.of(() -> playerVariables);

        @Override
        public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) { return PLAYER_VARIABLES.orEmpty(cap, instance); }

        @Override
        public CompoundTag serializeNBT() { return playerVariables.writeNBT(); }

        @Override
        public void deserializeNBT(CompoundTag nbt) { playerVariables.readNBT(nbt); }
    }

    /** Only the variables the dependent mod reads or writes. */
    public static class PlayerVariables {
        public double vampire, vampirelevel, vampirebloodinsystem, werewolf, werewolflevel, witch, witchlevel, psychic, psychiclevel;
        public double vampireintransition, transisitioncounter, transformCooldown, immortalage, weakendoriginaltimer;
        public boolean started, vampirefeeding, vampireforcefeeding, cured, activecure, transformed, fangsout, claws;
        public boolean vampiresight, nightvision, vampirejump, weaknedoriginal, truedeath, dead;
        public String sire = "", sireline = "", sirelinetemp = "", vampiretype = "";
        /** How many times the variables were marked for sending to the client. */
        public transient int standinSyncCount;

        public void markSyncDirty() { standinSyncCount++; }

        public CompoundTag writeNBT() {
            CompoundTag nbt = new CompoundTag();
            try {
                for (Field f : fields()) {
                    if (f.getType() == double.class) nbt.m_128347_(f.getName(), f.getDouble(this));
                    else if (f.getType() == boolean.class) nbt.m_128379_(f.getName(), f.getBoolean(this));
                    else nbt.m_128359_(f.getName(), (String) f.get(this));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return nbt;
        }

        public void readNBT(CompoundTag nbt) {
            try {
                for (Field f : fields()) {
                    if (f.getType() == double.class) f.setDouble(this, nbt.m_128459_(f.getName()));
                    else if (f.getType() == boolean.class) f.setBoolean(this, nbt.m_128471_(f.getName()));
                    else f.set(this, nbt.m_128461_(f.getName()));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        private static Field[] fields() {
            return java.util.Arrays.stream(PlayerVariables.class.getFields())
                    .filter(f -> !Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())).toArray(Field[]::new);
        }
    }
}
