/*
 * Gives players who carry a vervain talisman anywhere in their inventory an edge against vampires
 * and hybrids. On each server tick it marks such creatures within range with a short effect and
 * occasional particles, and if any were found it gives the player two effects. When the player
 * hurts one of them, the damage rises by 5. isVampireOrHybrid holds the shared test, which
 * MetalBatItem also uses.
 */
package com.garnorio.tvduevolution.event;

import java.util.List;

import com.garnorio.tvduevolution.entity.MikaelsonVampireEntity;
import com.garnorio.tvduevolution.entity.SalvatoreVampireEntity;
import com.garnorio.tvduevolution.entity.TVDUCharacterEntity;
import com.garnorio.tvduevolution.entity.VampireVillagerEntity;
import com.garnorio.tvduevolution.registry.ModItems;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tvduevolution")
public final class ItemEffects
{
    /**
     * Added to the player's bounding box on every side, so the range is measured from the box
     * edges, not from the centre.
     */
    private static final double RADIUS = 5.0D;

    private ItemEffects()
    {
    }

    /**
     * Runs once per tick in the END phase on the server. The 45-tick effects are applied again
     * every tick, so they hold while a vampire stays in range and wear off about two seconds after
     * it leaves.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event)
    {
        if (event.phase != TickEvent.Phase.END)
        {
            return;
        }
        if (event.player.m_9236_().f_46443_)
        {
            return;
        }

        Player owner = event.player;
        if (!hasTalisman(owner))
        {
            return;
        }

        boolean nearVampire = false;
        List<LivingEntity> nearby = owner.m_9236_().m_45976_(LivingEntity.class, owner.m_20191_().m_82400_(RADIUS));
        for (LivingEntity entity : nearby)
        {
            if (entity == owner)
            {
                continue;
            }
            if (isVampireOrHybrid(entity))
            {
                nearVampire = true;
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 45, 0, true, false, true));
                // Each vampire has about a 12% chance per tick to spawn one particle at 60% of its
                // height, with a small spread.
                if (owner.m_9236_() instanceof ServerLevel server && server.f_46441_.m_188501_() < 0.12F)
                {
                    server.m_8767_(
                        ParticleTypes.f_123810_,
                        entity.m_20185_(),
                        entity.m_20186_() + entity.m_20206_() * 0.6D,
                        entity.m_20189_(),
                        1,
                        0.15D,
                        0.2D,
                        0.15D,
                        0.01D
                    );
                }
            }
        }

        if (nearVampire)
        {
            owner.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 45, 0, true, false, true));
            owner.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 45, 0, true, false, true));
        }
    }

    /**
     * Adds 5 to the damage dealt to vampires and hybrids. It adds on top of the metal bat bonus,
     * so the two together add 13.
     */
    @SubscribeEvent
    public static void onAttack(LivingHurtEvent event)
    {
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker))
        {
            return;
        }
        if (!hasTalisman(attacker))
        {
            return;
        }

        if (isVampireOrHybrid(event.getEntity()))
        {
            event.setAmount(event.getAmount() + 5.0F);
        }
    }

    /**
     * Freya is the only Mikaelson profile excluded. Other character entities count when their
     * profile is a vampire or a hybrid.
     */
    public static boolean isVampireOrHybrid(LivingEntity entity)
    {
        if (entity instanceof SalvatoreVampireEntity)
        {
            return true;
        }
        if (entity instanceof MikaelsonVampireEntity mikaelson)
        {
            return mikaelson.getProfile() != MikaelsonVampireEntity.Profile.FREYA;
        }
        if (entity instanceof VampireVillagerEntity)
        {
            return true;
        }
        if (entity instanceof TVDUCharacterEntity character)
        {
            TVDUCharacterEntity.Profile profile = character.getProfile();
            return profile.isVampire() || profile.isHybrid();
        }
        return false;
    }

    /**
     * Scans the main inventory slots, then the off-hand and the main hand. A non-player never
     * counts as carrying one.
     */
    private static boolean hasTalisman(LivingEntity entity)
    {
        if (entity instanceof Player player)
        {
            for (ItemStack stack : player.m_150109_().f_35974_)
            {
                if (stack.m_150930_(ModItems.VERVAIN_TALISMAN.get()))
                {
                    return true;
                }
            }
            return player.m_21206_().m_150930_(ModItems.VERVAIN_TALISMAN.get())
                || player.m_21205_().m_150930_(ModItems.VERVAIN_TALISMAN.get());
        }
        return false;
    }
}
