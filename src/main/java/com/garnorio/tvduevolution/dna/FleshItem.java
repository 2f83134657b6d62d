/*
 * Edible item that carries a DNA profile: its tooltip shows the stored classification and purity,
 * and finishing eating it applies that profile to the player through DNAIntegrationService. The
 * profile is read from the stack's tag with DNAData.read, so an untagged stack gives the "Unknown"
 * placeholder.
 */
package com.garnorio.tvduevolution.dna;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class FleshItem extends Item {
    public FleshItem(Properties properties) {
        super(properties.m_41487_(1).m_41489_(new FoodProperties.Builder().m_38760_(3).m_38758_(0.25f).m_38765_().m_38767_()));
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        DNAProfile p = DNAData.read(stack);
        tooltip.add(Component.m_237113_("Species: " + p.species()));
        tooltip.add(Component.m_237113_("Type: " + p.type()));
        tooltip.add(Component.m_237113_("Bloodline: " + p.bloodline()));
        // Purity is stored as a fraction and shown rounded, so 0.9 displays as "DNA Purity: 90%".
        tooltip.add(Component.m_237113_("DNA Purity: " + Math.round(p.purity() * 100.0) + "%"));
        tooltip.add(Component.m_237113_("Consume to integrate DNA."));
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // The superclass result is computed first and returned unchanged; integration only adds to
        // it.
        ItemStack result = super.m_5922_(stack, level, entity);
        // Integration runs only when level.f_46443_ is false and the eater is a Player; other
        // living entities eat the item with no DNA effect.
        if (!level.f_46443_ && entity instanceof Player player) {
            DNAIntegrationService.integrate(player, DNAData.read(stack));
        }
        return result;
    }
}
