/*
 * Drives vampire progression through four event handlers that share the persistent-data keys
 * below. The tick handler runs only for players passing vamp. It does a one-time setup, counts age
 * up by one per tick, and raises the stage when both the age and kill thresholds for the next
 * stage are met. It also applies stage-based effects, mirrors TVDU blood changes into the reserve
 * and sends a sync every 40 ticks. The kill handler feeds the kill count that gates stages, hurt
 * scales incoming damage, and death grants one reprieve.
 */
package com.garnorio.tvduevolution.event;

import com.garnorio.tvduevolution.capability.VampireData;
import com.garnorio.tvduevolution.capability.VampireDataProvider;
import com.garnorio.tvduevolution.network.EvolutionUpgradeMessage;

import net.mcreator.tvdu.network.TvduModVariables;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class EvolutionSystems {
    private static final String STAGE="TVDUEvolutionStage";
    private static final String AGE="TVDUEvolutionAge";
    private static final String WEAK="TVDUEvolutionWeakened";
    private static final String KILLS="TVDUEvolutionKills";
    /**
     * Age thresholds indexed by target stage, counted in ticks by the tick handler. With kills,
     * reaching stage 1 needs age 240000 and 10 kills.
     */
    private static final long[] ages={0,240000,1200000,3600000,9600000};
    /**
     * Read at index next, which is capped at 4, so both arrays need five entries.
     */
    private static final int[] kills={0,10,50,150,500};

    private EvolutionSystems(){}
    /**
     * True only when TVDU's vampire value is at least 1; a missing capability or any thrown error
     * counts as not a vampire.
     */
    private static boolean vamp(Player p){try{TvduModVariables.PlayerVariables vars=p.getCapability(TvduModVariables.PLAYER_VARIABLES).orElse(null);return vars!=null&&vars.vampire>=1D;}catch(Throwable ex){return false;}}
    /**
     * Clamps the stored stage to 0..4, so a corrupted value cannot push next past the threshold
     * arrays.
     */
    private static int stage(Player p){return Math.max(0,Math.min(4,p.getPersistentData().m_128451_(STAGE)));}
    /**
     * Stage 4 and any other value fall to the default name.
     */
    private static String name(int s){return switch(s){case 0->"New Vampire";case 1->"Experienced Vampire";case 2->"Elder Vampire";case 3->"Ancient Vampire";default->"Legendary Vampire";};}

    /**
     * First vampire tick grants 5 points and fills the reserve, once only. Age grows one per tick.
     * At most one stage is gained per tick. Strength lasts 40 ticks and is renewed every tick;
     * regeneration lasts 60 ticks and is renewed every 50, so its healing ticks come round. The
     * sync message goes every 40 ticks.
     */
    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent e){if(e.phase!=TickEvent.Phase.END||e.player.m_9236_().m_5776_()||!vamp(e.player))return;Player p=e.player;VampireData d=p.getCapability(VampireDataProvider.CAPABILITY).orElse(null);if(d==null)return;if(!d.isEvolutionInitialized()){d.setEvolutionInitialized(true);d.addEvolutionPoints(5);d.setBloodReserve(d.getBloodMax());p.m_5661_(Component.m_237113_("§5TVDU Evolution §8• §dEvolution awakened §7+5 Points"),true);}long age=p.getPersistentData().m_128454_(AGE)+1;p.getPersistentData().m_128356_(AGE,age);int stage=stage(p);int next=Math.min(4,stage+1);if(stage<4&&age>=ages[next]&&p.getPersistentData().m_128451_(KILLS)>=kills[next]){p.getPersistentData().m_128405_(STAGE,next);d.addEvolutionPoints(2);p.m_5661_(Component.m_237113_("§5Evolution Level §d"+(next+1)+" §8• §f"+name(next)+" §7• +2 Points"),true);}if(stage>=1)p.m_7292_(new MobEffectInstance(MobEffects.f_19600_,40,stage-1,false,false));if(stage>=2&&p.f_19797_%50==0)p.m_7292_(new MobEffectInstance(MobEffects.f_19605_,60,stage-2,false,false));syncTVDUBloodEconomy(p,d);if(p.f_19797_%40==0)EvolutionUpgradeMessage.sendSync((ServerPlayer)p,d,"",0,0);}

    /**
     * Mirrors each change of TVDU's blood, clamped to 0..100, into the reserve at one tenth scale;
     * the first call only stores a baseline. Changes of 0.001 or less are dropped without moving
     * the baseline, so small drifts add up until they pass it. Losses shrink by efficiency: level
     * 5 gives 0.7, so a drop of 20 adds -1.4, and from level 13 the factor bottoms out at 0.25. A
     * gain of 20 adds 2. Errors are swallowed.
     */
    private static void syncTVDUBloodEconomy(Player p,VampireData d){try{TvduModVariables.PlayerVariables tvdu=p.getCapability(TvduModVariables.PLAYER_VARIABLES).orElse(null);if(tvdu==null)return;String key="TVDUEvolution_LastTVDUBlood";double current=Math.max(0.0,Math.min(100.0,tvdu.vampirebloodinsystem));if(!p.getPersistentData().m_128441_(key)){p.getPersistentData().m_128347_(key,current);return;}double previous=p.getPersistentData().m_128459_(key);double delta=current-previous;if(Math.abs(delta)<=0.001)return;if(delta<0.0){double efficiency=1.0-Math.min(0.75,d.getBloodEfficiencyLevel()*0.06);d.addBloodReserve((delta/10.0)*efficiency);}else{d.addBloodReserve(delta/10.0);}p.getPersistentData().m_128347_(key,current);}catch(Throwable ignored){}}

    /**
     * Counts every kill credited to a vampire player through the source entity, whatever the
     * victim. Each tenth kill adds one point if VampireData is present; the count still rises
     * without it.
     */
    @SubscribeEvent
    public static void killed(LivingDeathEvent e){if(e.getSource().m_7639_() instanceof Player p&&vamp(p)){int killsNow=p.getPersistentData().m_128451_(KILLS)+1;p.getPersistentData().m_128405_(KILLS,killsNow);if(killsNow%10==0){p.getCapability(VampireDataProvider.CAPABILITY).ifPresent(d->{d.addEvolutionPoints(1);p.m_5661_(Component.m_237113_("§5TVDU Evolution §8• §f+1 Evolution Point §7("+killsNow+" kills)"),true);});}}}

    /**
     * Uses VampireData's own vampire flag, not vamp. Reduction is 4.5% per resistance level,
     * capped at 45%: level 4 turns 10 damage into 8.2, and level 10 or more gives 5.5.
     */
    @SubscribeEvent
    public static void hurt(LivingHurtEvent e){if(e.getEntity() instanceof Player p&&!p.m_9236_().m_5776_()){VampireData d=p.getCapability(VampireDataProvider.CAPABILITY).orElse(null);if(d!=null&&d.isVampire()&&d.getResistanceLevel()>0){float reduction=(float)Math.min(0.45,d.getResistanceLevel()*0.045);e.setAmount(e.getAmount()*(1.0F-reduction));}}}

    /**
     * Reads the TVDU type by reflection, trying three public field names in order and keeping the
     * first non-null value lowercased; errors leave it empty. Listed types get no reprieve.
     * Otherwise the first fatal blow is canceled and WEAK is set so the next one goes through.
     * Effects last 20*sec ticks with sec=30+30*stage, so stage 2 gives 1800 ticks and a first
     * amplifier of 6.
     */
    @SubscribeEvent
    public static void death(LivingDeathEvent e){if(e.getEntity().m_9236_().m_5776_()||!(e.getEntity() instanceof Player p)||!vamp(p))return;String t="";try{TvduModVariables.PlayerVariables v=p.getCapability(TvduModVariables.PLAYER_VARIABLES).orElse(null);if(v!=null){for(String f:new String[]{"vampiretype","vampireType","type"}){try{var field=v.getClass().getField(f);Object o=field.get(v);if(o!=null){t=String.valueOf(o).toLowerCase();break;}}catch(Throwable ignored){}}}}catch(Throwable ignored){}if(t.contains("original")||t.contains("enhanced")||t.contains("beast")||t.contains("marcel")||t.contains("lucien"))return;if(!p.getPersistentData().m_128471_(WEAK)){e.setCanceled(true);p.m_21153_(1F);p.getPersistentData().m_128379_(WEAK,true);int sec=30+stage(p)*30;p.m_7292_(new MobEffectInstance(MobEffects.f_19613_,20*sec,4+stage(p)));p.m_7292_(new MobEffectInstance(MobEffects.f_19597_,20*sec,4));p.m_5661_(Component.m_237113_("§4Weakened §8• §cA second fatal blow is final."),true);}}
}
