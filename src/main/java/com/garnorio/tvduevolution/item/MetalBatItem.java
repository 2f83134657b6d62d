/*
 * Defines a single-stack item with 512 durability whose hits on vampires and hybrids deal 8 more
 * damage.
 */
package com.garnorio.tvduevolution.item;

import com.garnorio.tvduevolution.event.ItemEffects;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tvduevolution")
public class MetalBatItem extends Item
{
    public MetalBatItem()
    {
        super(new Properties()
            .m_41487_(1)
            .m_41503_(512));
    }

    /**
     * Checks only the attacker's main hand, and any subclass of MetalBatItem counts too. The
     * target test is shared with the vervain talisman.
     */
    @SubscribeEvent
    public static void onDamage(LivingHurtEvent event)
    {
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker))
        {
            return;
        }

        if (!(attacker.m_21205_().m_41720_() instanceof MetalBatItem))
        {
            return;
        }

        if (ItemEffects.isVampireOrHybrid(event.getEntity()))
        {
            event.setAmount(event.getAmount() + 8.0F);
        }
    }
}
