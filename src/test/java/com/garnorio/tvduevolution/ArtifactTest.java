/*
 * Tests the mod's items and its uranium ore inside a level booted once through Host: the slipper's
 * kills, the vervain talisman's effects on nearby vampires, the bonus damage from the talisman and
 * the metal bat, and ore radiation. Each test works at its own x coordinate (4000, 4100, 4200 and
 * up) so that one test's mobs and ore stay out of reach of another's. Every entity and ore
 * position a test creates is recorded in spawned or ores, and cleanup undoes those after each
 * test. Hits go through hit, which measures health lost, and ticks through Host.tick.
 */
package com.garnorio.tvduevolution;

import static org.junit.jupiter.api.Assertions.*;

import com.garnorio.tvduevolution.capability.VampireData;
import com.garnorio.tvduevolution.capability.VampireDataProvider;
import com.garnorio.tvduevolution.registry.ModBlocks;
import com.garnorio.tvduevolution.registry.ModEffects;
import com.garnorio.tvduevolution.registry.ModEntities;
import com.garnorio.tvduevolution.registry.ModItems;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.mcreator.tvdu.network.TvduModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.standin.Host;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ArtifactTest {
    static ServerLevel level;
    /**
     * Static, so the counter keeps rising across the fresh instance JUnit makes for each test and
     * every player gets a name no other test has used.
     */
    static int names;
    final List<Entity> spawned = new ArrayList<>();
    final List<BlockPos> ores = new ArrayList<>();

    /**
     * Runs once for the class, so all tests share one level and must clean up after themselves.
     */
    @BeforeAll static void boot() { Host.boot(); level = Host.level(); }

    @AfterEach void cleanup() {
        // Each entity is taken out of the level's entity list and the server's player list, so
        // later ticks in other tests no longer process it.
        for (Entity e : spawned) { e.m_146870_(); level.standinEntities().remove(e); Host.server().m_6846_().m_11314_().remove(e); }
        // Flag 3 is the usual block-update and client-notify combination; each recorded ore is set
        // back to Blocks.f_50016_'s default state.
        for (BlockPos p : ores) level.m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
    }

    ServerPlayer player(double x) {
        ServerPlayer p = Host.newPlayer("i4-" + names++);
        // The +0.5 puts the player in the middle of block column x, so ore at x+1 has its centre
        // exactly one block away (4700.5 to 4701.5).
        p.setPos(x + 0.5, 64, 0.5);
        spawned.add(p);
        return p;
    }

    LivingEntity spawn(EntityType<?> type, double x) {
        LivingEntity e = (LivingEntity) type.m_20615_(level);
        e.setPos(x + 0.5, 64, 0.5);
        level.m_7967_(e);
        spawned.add(e);
        return e;
    }

    static ItemStack stack(Item item) { return new ItemStack(item); }

    /**
     * Sets the TVDU mod's own vampire variable, separate from VampireData; orElse(null) makes a
     * missing capability fail with a NullPointerException.
     */
    static void tvduVampire(Player p) { p.getCapability(TvduModVariables.PLAYER_VARIABLES).orElse(null).vampire = 1; }

    void ore(int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        level.m_7731_(pos, ModBlocks.URANIUM_ORE.get().m_49966_(), 3);
        ores.add(pos);
    }

    static float hit(LivingEntity attacker, LivingEntity target) {
        float before = target.m_21223_();
        // Players attack through their own attack method and mobs through doHurtTarget; an
        // attacker that is neither would fail the Mob cast.
        if (attacker instanceof Player p) p.m_5706_(target); else ((Mob) attacker).doHurtTarget(target);
        // Returns the health lost to that one hit, for example 1 for an unarmed player against a
        // mob with no bonus.
        return before - target.m_21223_();
    }

    @Test void slipperAttackKillsTargetDespiteTotems() {
        ServerPlayer p = player(4000);
        tvduVampire(p); // a TVDU vampire's kills are counted by the mod from the death's source
        p.m_8061_(EquipmentSlot.MAINHAND, stack(ModItems.INFINITE_SLIPPER.get()));
        LivingEntity klaus = spawn(ModEntities.KLAUS_MIKAELSON.get(), 4002);
        klaus.m_8061_(EquipmentSlot.MAINHAND, stack(Items.f_42747_));
        klaus.m_8061_(EquipmentSlot.OFFHAND, stack(Items.f_42747_));
        p.m_5706_(klaus);
        // The slipper's kill is expected to get past what Klaus holds in both hands and leave both
        // hands empty.
        assertTrue(klaus.m_21205_().m_41619_() && klaus.m_21206_().m_41619_());
        assertEquals(0F, klaus.m_21223_());
        assertEquals(Entity.RemovalReason.KILLED, klaus.getRemovalReason());
        // The kill is counted under the TVDUEvolutionKills persistent key because tvduVampire
        // marked the player as a TVDU vampire.
        assertEquals(1, p.getPersistentData().m_128451_("TVDUEvolutionKills"));
    }

    @Test void slipperRules() {
        ServerPlayer p = player(4010);
        Item slipper = ModItems.INFINITE_SLIPPER.get();
        p.m_8061_(EquipmentSlot.MAINHAND, stack(slipper));
        // a TVDU vampire player survives its first death (the mod cancels it): the slipper removes it anyway
        ServerPlayer victim = player(4011);
        tvduVampire(victim);
        // post returns true when a handler cancels the event, so the slipper's handler replaces
        // the normal attack with its own kill.
        assertTrue(MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(p, victim)));
        // The victim is marked weakened and also removed as KILLED, although the TVDU mod would
        // cancel its first death.
        assertTrue(victim.getPersistentData().m_128471_("TVDUEvolutionWeakened"));
        assertEquals(Entity.RemovalReason.KILLED, victim.getRemovalReason());
        // never its holder, never a non-living target: the attack goes on
        assertFalse(MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(p, p)));
        assertTrue(p.m_6084_());
        ItemEntity drop = new ItemEntity(level, 4012, 64, 0, stack(Items.f_42747_));
        // An item entity is not a living target, so the event is left alone and the drop stays in
        // the level.
        assertFalse(MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(p, drop)));
        assertFalse(drop.m_213877_());
        // only in the main hand
        p.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        p.m_8061_(EquipmentSlot.OFFHAND, stack(slipper));
        LivingEntity elena = spawn(ModEntities.ELENA_GILBERT.get(), 4013);
        // With the slipper only in the off hand the player hits as if unarmed: 1 damage and Elena
        // lives.
        assertEquals(1F, hit(p, elena));
        assertTrue(elena.m_6084_());
        // hurtEnemy kills for a player attacker only
        assertTrue(slipper.m_7579_(stack(slipper), elena, elena));
        assertTrue(elena.m_6084_());
        assertTrue(slipper.m_7579_(stack(slipper), elena, p));
        assertFalse(elena.m_6084_());
        List<Component> tip = new ArrayList<>();
        slipper.m_7373_(stack(slipper), level, tip, TooltipFlag.f_256752_);
        // The tooltip lines are compared in order, so reordering or rewording them breaks this
        // check.
        assertEquals(List.of("An ancient slipper of unstoppable force.", "Kills any living thing in one hit.", "Never breaks."),
                tip.stream().map(Component::getString).toList());
    }

    @Test void talismanNearVampireWeakensItAndStrengthensHolder() {
        ServerPlayer p = player(4100);
        // The talisman sits in inventory slot 20 rather than in either hand, so the check must
        // scan the whole inventory.
        p.m_150109_().f_35974_.set(20, stack(ModItems.VERVAIN_TALISMAN.get()));
        LivingEntity damon = spawn(ModEntities.DAMON_SALVATORE.get(), 4103);
        Host.tick(1);
        // At least 44 instead of exactly 45 allows for Damon ticking once after the talisman
        // applied the effect; the player's own effects must read exactly 45.
        assertTrue(damon.getEffect(MobEffects.f_19613_).getDuration() >= 44);
        assertEquals(45, p.getEffect(MobEffects.f_19600_).getDuration());
        assertEquals(45, p.getEffect(MobEffects.f_19606_).getDuration());
    }

    @Test void talismanReachesOnlyNearVampiresAndHybrids() {
        ServerPlayer p = player(4200);
        p.m_150109_().f_35974_.set(35, stack(ModItems.VERVAIN_TALISMAN.get()));
        // None of these four counts as a vampire or hybrid, and all are within two blocks of p, so
        // reach alone is not what keeps the effect off them.
        List<LivingEntity> others = List.of(spawn(ModEntities.FREYA_MIKAELSON.get(), 4201), spawn(ModEntities.HAYLEY_WEREWOLF.get(), 4202),
                spawn(ModEntities.CAROLINE_HUMAN.get(), 4199), spawn(ModEntities.ELENA_GILBERT.get(), 4198));
        ServerPlayer far = player(4300);
        far.m_8061_(EquipmentSlot.MAINHAND, stack(ModItems.VERVAIN_TALISMAN.get()));
        // This vampire stands 7 blocks from its holder, out of the talisman's reach.
        LivingEntity farVampire = spawn(ModEntities.STEFAN_SALVATORE.get(), 4307);
        ServerPlayer without = player(4400);
        // This vampire is one block from a player, but that player carries no talisman.
        LivingEntity near = spawn(ModEntities.KATHERINE_PIERCE.get(), 4401);
        ServerPlayer q = player(4500);
        q.m_8061_(EquipmentSlot.OFFHAND, stack(ModItems.VERVAIN_TALISMAN.get()));
        // All four stand within 3 blocks of q (4497 to 4502 against 4500), and the talisman works
        // from q's off hand.
        List<LivingEntity> vampires = List.of(spawn(ModEntities.KLAUS_MIKAELSON.get(), 4501), spawn(ModEntities.VAMPIRE_VILLAGER.get(), 4502),
                spawn(ModEntities.HAYLEY_HYBRID.get(), 4498), spawn(ModEntities.CAROLINE_VAMPIRE.get(), 4497));
        Host.tick(1);
        for (LivingEntity e : others) assertFalse(e.hasEffect(MobEffects.f_19613_), e.toString());
        for (LivingEntity e : List.of(farVampire, near)) assertFalse(e.hasEffect(MobEffects.f_19613_), e.toString());
        // p holds a talisman but reached no vampire, so the holder's two effects are granted only
        // when a vampire was reached.
        for (Player pl : List.of(p, far, without)) assertFalse(pl.hasEffect(MobEffects.f_19600_) || pl.hasEffect(MobEffects.f_19606_));
        for (LivingEntity e : vampires) assertTrue(e.hasEffect(MobEffects.f_19613_), e.toString());
        assertTrue(q.hasEffect(MobEffects.f_19600_) && q.hasEffect(MobEffects.f_19606_));
    }

    @Test void talismanAndMetalBatAddDamageAgainstVampires() {
        ServerPlayer p = player(4600);
        LivingEntity klaus = spawn(ModEntities.KLAUS_MIKAELSON.get(), 4601);
        LivingEntity freya = spawn(ModEntities.FREYA_MIKAELSON.get(), 4602);
        LivingEntity villager = spawn(ModEntities.VAMPIRE_VILLAGER.get(), 4603);
        LivingEntity elena = spawn(ModEntities.ELENA_GILBERT.get(), 4604);
        // The unarmed baseline against Klaus is 1, which the later numbers build on.
        assertEquals(1F, hit(p, klaus));
        p.m_150109_().f_35974_.set(30, stack(ModItems.VERVAIN_TALISMAN.get()));
        // The talisman anywhere in the inventory adds 5 against Klaus: 1 + 5 = 6.
        assertEquals(6F, hit(p, klaus));
        // Freya gets no bonus, so she is not treated as a vampire here.
        assertEquals(1F, hit(p, freya));
        p.m_8061_(EquipmentSlot.MAINHAND, stack(ModItems.METAL_BAT.get()));
        // Bat and talisman stack: 1 + 8 (bat) + 5 (talisman) = 14.
        assertEquals(14F, hit(p, klaus));
        p.m_150109_().f_35974_.set(30, ItemStack.f_41583_);
        // With the talisman gone the bat alone gives 1 + 8 = 9 against the vampire villager.
        assertEquals(9F, hit(p, villager));
        assertEquals(1F, hit(p, elena));
        // any living attacker with the bat in its main hand
        elena.m_8061_(EquipmentSlot.MAINHAND, stack(ModItems.METAL_BAT.get()));
        // The bat's bonus holds for a mob attacker too, as long as the bat is in the main hand.
        assertEquals(9F, hit(elena, klaus));
        assertEquals(1F, hit(elena, freya));
        elena.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        elena.m_8061_(EquipmentSlot.OFFHAND, stack(ModItems.METAL_BAT.get()));
        // In the off hand the bat adds nothing.
        assertEquals(1F, hit(elena, klaus));
    }

    @Test void uraniumOreIrradiatesNearbyPlayer() {
        MobEffect radiation = ModEffects.RADIATION.get();
        ServerPlayer p = player(4700);
        ore(4701, 64, 0);
        // Setting the counter to 38 means the tick at 243 is one before tick 40, where the comment
        // at 248 places the periodic damage.
        p.f_19797_ = 38;
        Host.tick(1);
        // One ore block in reach gives amplifier 0, and the duration of 40 suggests the effect is
        // reapplied while the ore is near.
        assertEquals(0, p.getEffect(radiation).getAmplifier());
        assertEquals(40, p.getEffect(radiation).getDuration());
        // The radiation modifier brings the attribute value down to 0.55.
        assertEquals(0.55, p.getAttributeValue(Attributes.f_22281_), 1e-6);
        float health = p.m_21223_();
        Host.tick(1); // tick 40: nausea, weakness and 1 damage
        assertTrue(p.hasEffect(MobEffects.f_19604_) && p.hasEffect(MobEffects.f_19613_));
        assertEquals(health - 1F, p.m_21223_(), 1e-4);
        Host.tick(1);
        // No damage on the tick after 40, so radiation damage lands only on the periodic tick.
        assertEquals(health - 1F, p.m_21223_(), 1e-4);
        // Once the ore is removed, the next tick drops the effect and removes the modifier with
        // its fixed UUID.
        level.m_7731_(new BlockPos(4701, 64, 0), Blocks.f_50016_.m_49966_(), 3);
        Host.tick(1);
        assertFalse(p.hasEffect(radiation));
        assertNull(p.m_21051_(Attributes.f_22281_).getModifier(UUID.fromString("a7b9f4a1-8c2d-4c70-9e55-100000000001")));
    }

    @Test void radiationLevelFollowsOreCountAndAdaptation() {
        MobEffect radiation = ModEffects.RADIATION.get();
        ServerPlayer edge = player(4800);
        ore(4802, 64, 0); // centre exactly 2 blocks off: out of reach
        ServerPlayer[] ps = { player(4810), player(4820), player(4830), player(4840) };
        // counts[i] ore blocks go around player i at the first counts[i] offsets, each one block
        // from the player's centre.
        int[] counts = { 2, 4, 3, 3 };
        int[] adaptation = { 0, 0, 4, 8 };
        int[][] offsets = { { 1, 0, 0 }, { -1, 0, 0 }, { 0, 0, 1 }, { 0, 0, -1 } };
        for (int i = 0; i < ps.length; i++) {
            for (int k = 0; k < counts[i]; k++) ore(4810 + 10 * i + offsets[k][0], 64, offsets[k][2]);
            VampireData d = ps[i].getCapability(VampireDataProvider.CAPABILITY).orElse(null);
            d.setVampire(adaptation[i] > 0);
            d.setAdaptationLevel(adaptation[i]);
            ps[i].f_19797_ = 38;
        }
        Host.tick(1);
        assertFalse(edge.hasEffect(radiation));
        // 2 ores give 1 and 4 give 2; with 3 ores, adaptation 4 leaves amplifier 1 and adaptation
        // 8 leaves 0.
        int[] expected = { 1, 2, 1, 0 };
        float[] health = new float[4];
        for (int i = 0; i < ps.length; i++) {
            assertEquals(expected[i], ps[i].getEffect(radiation).getAmplifier(), "player " + i);
            health[i] = ps[i].m_21223_();
        }
        Host.tick(1);
        // 1.5 at amplifier 1 and 2 at amplifier 2, together with 1 at amplifier 0 earlier, fit 1 +
        // 0.5 × amplifier per periodic tick.
        assertEquals(1.5F, health[0] - ps[0].m_21223_(), 1e-4);
        assertEquals(2F, health[1] - ps[1].m_21223_(), 1e-4);
    }
}
