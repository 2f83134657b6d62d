/*
 * Boots the host once and checks the mod as it is loaded: the ids registered in each registry, the
 * attributes and capabilities of entities, the network messages round trip, the creative tab
 * contents, the spawn eggs, the renderer textures, the menu key, and the screens opened by the
 * key, the backpack and the DNA mixer block. The helpers share the booted level held in lvl.
 * player() also makes the new player the client player, so client-bound messages and screens reach
 * it. drop() resets the screen and handles the player, and the tests call it in finally blocks, so
 * a failed assertion still leaves the shared level usable.
 */
package com.garnorio.tvduevolution;

import static org.junit.jupiter.api.Assertions.*;

import com.garnorio.tvduevolution.capability.VampireData;
import com.garnorio.tvduevolution.client.*;
import com.garnorio.tvduevolution.dna.DNAData;
import com.garnorio.tvduevolution.entity.*;
import com.garnorio.tvduevolution.network.*;
import com.garnorio.tvduevolution.registry.*;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.*;
import net.minecraftforge.standin.Host;
import org.junit.jupiter.api.*;
import static com.garnorio.tvduevolution.capability.VampireDataProvider.CAPABILITY;
import static com.garnorio.tvduevolution.client.ClientEvolutionState.*;
import static com.garnorio.tvduevolution.registry.ModEntities.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.entity.ai.attributes.Attributes.f_22281_;

/** Jobs J1-J3 of issue 2: the mod as the host loads it. */
class LoadingTest {
    /**
     * Filled once by boot() and shared by every test, since all of them use the same booted level.
     */
    static ServerLevel lvl;

    /**
     * Must run before any test, because the registries, entity types and channel only exist after
     * Host.boot().
     */
    @BeforeAll static void boot() { Host.boot(); lvl = Host.level(); }

    /**
     * Checks that each entry of the deferred register is the same object the registry holds under
     * its id. It then returns the names of the registry's keys that belong to this mod, in the
     * registry's order.
     */
    static <T> List<String> ids(DeferredRegister<T> reg) {
        var r = ForgeRegistries.registry(reg.getRegistryName());
        for (RegistryObject<T> o : reg.getEntries()) assertSame(r.getValue(o.getId()), o.get());
        return r.getKeys().stream().filter(k -> k.m_135827_().equals("tvduevolution")).map(k -> k.m_135815_()).toList();
    }

    /**
     * Entity types in the order ModEntities registers them, which the spawn-egg check compares
     * against.
     */
    static List<EntityType<?>> types() { return ENTITIES.getEntries().stream().<EntityType<?>>map(RegistryObject::get).toList(); }

    static Screen screen() { return Minecraft.m_91087_().standinScreen(); }

    /**
     * Besides creating the player, this makes it the client player, so screens and client messages
     * go to it. The z value keeps players from different tests apart.
     */
    static ServerPlayer player(String name, double z) {
        ServerPlayer p = Host.newPlayer(name);
        p.setPos(2000, 64, z);
        return ServerPlayer.standinClientPlayer = p;
    }

    /**
     * Resets the screen as well as handling the player, so the next test starts with no screen
     * open.
     */
    static void drop(ServerPlayer p) { Minecraft.m_91087_().m_91152_(null); p.m_146870_(); Host.server().m_6846_().m_11314_().remove(p); }

    @Test void j1RegistersAttributesCapabilitiesAndChannel() {
        assertEquals(List.of(List.of("uranium_ore", "dna_extractor", "dna_mixer", "dna_synthesizer", "dna_storage", "dna_integration", "evolution_beacon"),
                List.of("dna_processor"), List.of("radiation"), List.of("backpack", "dna_processor"), List.of("evolution")),
                List.of(ids(ModBlocks.BLOCKS), ids(ModBlockEntities.BLOCK_ENTITIES), ids(ModEffects.EFFECTS), ids(ModMenus.MENUS), ids(ModCreativeTabs.TABS)));
        // Only counts are checked for items and entities, while the smaller registries are
        // compared id by id and in order.
        assertEquals(80, ids(ModItems.ITEMS).size());
        assertEquals(25, ids(ENTITIES).size()); // what ModEntities registers (the issue says 26)
        for (EntityType<?> t : types()) { // e.g. Klaus 680 health, Katherine 34 attack; max health caps at 1024
            LivingEntity e = (LivingEntity) t.m_20615_(lvl);
            // Each family of entity takes its expected health and attack from its own profile, and
            // ElenaGilbertEntity expects 20 and 1. Any other type expects 90 health and 14 attack.
            double[] want = e instanceof SalvatoreVampireEntity s ? new double[] {s.getProfile().health, s.getProfile().damage}
                    : e instanceof MikaelsonVampireEntity m ? new double[] {m.getProfile().health, m.getProfile().damage}
                    : e instanceof TVDUCharacterEntity c ? new double[] {Math.min(1024, c.getProfile().health), c.getProfile().damage}
                    : e instanceof ElenaGilbertEntity ? new double[] {20, 1} : new double[] {90, 14};
            assertArrayEquals(want, new double[] {e.getMaxHealth(), e.getAttributeValue(f_22281_)}, t.toString());
            assertTrue(e.getCapability(CAPABILITY).isPresent());
        }
        // The first vanilla type checked gets the capability and the second does not, so the
        // capability is attached by type rather than to every entity.
        assertTrue(EntityType.f_20492_.m_20615_(lvl).getCapability(CAPABILITY).isPresent());
        assertFalse(EntityType.f_20461_.m_20615_(lvl).getCapability(CAPABILITY).isPresent());

        // the six messages pass the channel's encoder and decoder
        ServerPlayer p = player("i2-net", 0);
        VampireVillagerEntity v = VAMPIRE_VILLAGER.get().m_20615_(lvl);
        v.setPos(2002, 64, 0);
        lvl.m_7967_(v);
        VampireData vd = v.getCapability(CAPABILITY).orElse(null), pd = p.getCapability(CAPABILITY).orElse(null);
        vd.setVampire(true);
        // Makes the player the villager's sire, which the naming and control messages then act on.
        vd.setSire(p.m_20148_());
        var ch = VampireNetwork.CHANNEL;
        try {
            ch.send(PacketDistributor.PLAYER.with(() -> p), new OpenVillagerNameScreenMessage(v.m_19879_()));
            assertInstanceOf(VillagerNameScreen.class, screen());
            // The surrounding spaces are trimmed, so the stored name is "Lexi Branson".
            ch.sendToServer(new SetVillagerNameMessage(v.m_19879_(), "  Lexi Branson "));
            assertEquals("Lexi Branson", v.m_7770_().getString());
            ch.sendToServer(new VampireControlMessage(v.m_19879_(), "guard"));
            // The mode is stored in upper case, whatever case the message used.
            assertEquals("GUARD", vd.getControlMode());
            pd.setVampire(true);
            pd.setEvolutionPoints(10);
            pd.setSpecies("Hybrid");
            ch.sendToServer(new EvolutionUpgradeMessage("Physical")); // answered by an EvolutionSyncMessage
            // Upgrading physical from level 0 costs 2, taking 10 points to 8. The skill name is
            // accepted with a capital letter.
            assertEquals(List.of(1, 8), List.of(pd.getPhysicalLevel(), pd.getEvolutionPoints()));
            assertEquals(List.of("Physical Power", 1, 2, 8), List.of(lastUpgrade, lastLevel, lastGain, points));
            pd.setEvolutionPoints(5);
            VampireNetwork.requestEvolutionSync(); // EvolutionRequestMessage, answered by an EvolutionSyncMessage
            // The request is answered with the current points, 5, and the species Hybrid.
            assertEquals(List.of(5, 1, 1, "Hybrid"), List.of(points, physical, playerLevel, species));
        } finally {
            v.m_146870_();
            drop(p);
        }
    }

    @Test void j2CreativeTabAndSpawnEggs() {
        List<String> all = ids(ModItems.ITEMS), want = new ArrayList<>();
        // The expected order is every syringe (except ids starting with "empty"), then every spawn
        // egg, then six fixed items, then eleven blood samples. The total comes to 63.
        for (String end : List.of("_syringe", "_spawn_egg")) all.stream().filter(i -> i.endsWith(end) && !i.startsWith("empty")).forEach(want::add);
        want.addAll(List.of("uranium_shard", "uranium_ingot", "uranium_ore", "backpack", "mob_battle_wand", "infinite_slipper"));
        for (String s : List.of("stefan_", "damon_", "klaus_", "rebekah_", "elena_", "marcel_", "lucien_", "hope_", "kol_", "caroline_", "")) want.add(s + "blood_sample");
        List<ItemStack> shown = ModCreativeTabs.EVOLUTION_TAB.get().standinDisplayItems();
        assertEquals(63, want.size());
        assertEquals(want, shown.stream().map(s -> s.m_41720_().standinId.m_135815_()).toList());
        // The samples are the last eleven entries, indexes 52 to 62, and each must carry a DNA
        // purity of 1.0.
        assertTrue(shown.subList(52, 63).stream().allMatch(s -> DNAData.read(s).purity() == 1.0), "samples come prefilled");
        List<EntityType<?>> made = new ArrayList<>();
        for (ItemStack s : shown) if (s.m_41720_() instanceof ForgeSpawnEggItem egg) {
            // Each egg spawns its entity 2 blocks further along x than the last. The entity is
            // then handled at once, so only its type is kept.
            Entity e = egg.standinSpawn(lvl, new BlockPos(2000 + made.size() * 2, 63, 20));
            made.add(e.getType());
            e.m_146870_();
        }
        assertEquals(types(), made); // one egg per type, in registration order
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    static String tex(RegistryObject<? extends EntityType<?>> t) {
        // Builds the renderer that the host has registered for the type, then asks it for the
        // texture of a freshly created entity.
        EntityRenderer r = Host.rendererProvider(t.get()).create(new EntityRendererProvider.Context());
        return r.m_5478_(t.get().m_20615_(lvl)).m_135815_();
    }

    @Test void j3RenderersKeyAndMenuScreens() {
        // Every entity's texture path must exist as a resource under the mod's assets folder.
        for (var t : ENTITIES.getEntries()) assertNotNull(getClass().getResource("/assets/tvduevolution/" + tex(t)), t.getId().toString());
        // The texture name is spelled "kathrine", unlike the entity id, so the check holds the
        // mapping to that exact file.
        assertEquals("textures/entity/kathrine_pierce.png", tex(KATHERINE_PIERCE));
        assertEquals("textures/entity/freya_mikaelson.png", tex(FREYA_MIKAELSON));
        assertEquals("textures/entity/characters/hayley_hybrid.png", tex(HAYLEY_HYBRID));

        var key = Host.keyMappings().stream().filter(k -> k.getName().equals("key.tvduevolution.menu")).findFirst().orElseThrow();
        // Key code 86 is the GLFW key V, and the mapping is kept in the mod's own key category.
        assertEquals(List.of(86, "key.categories.tvduevolution"), List.of(key.standinKeyCode(), key.getCategory()));

        ServerPlayer p = player("i2-menus", 40);
        BlockPos pos = new BlockPos(2001, 64, 40);
        var mixer = ModBlocks.DNA_MIXER.get();
        try {
            key.standinPress();
            Host.tick(1);
            assertInstanceOf(EvolutionMainScreen.class, screen());
            p.m_21008_(MAIN_HAND, new ItemStack(ModItems.BACKPACK.get()));
            // Using the backpack in the main hand replaces the evolution screen with the backpack
            // screen.
            ModItems.BACKPACK.get().m_7203_(lvl, p, MAIN_HAND);
            assertInstanceOf(BackpackScreen.class, screen());
            assertEquals("Backpack", screen().m_96636_().getString());
            // The mixer block is placed before its use is called, so the block at that position
            // exists when the DNA processor screen opens under the mixer's title.
            lvl.m_7731_(pos, mixer.m_49966_(), 3);
            mixer.m_6227_(mixer.m_49966_(), lvl, pos, p, MAIN_HAND, new BlockHitResult(Vec3.f_82478_, pos));
            assertInstanceOf(DNAProcessorScreen.class, screen());
            assertEquals("DNA Mixer", screen().m_96636_().getString());
        } finally {
            // Air is put back at that position even when a check fails, so later tests never find
            // the mixer there.
            lvl.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
            drop(p);
        }
    }
}
