package com.garnorio.tvduevolution.dna;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Item whose tooltip shows the DNA profile and kind stored in its tag.
 */
public class DNAItem extends Item {
    public DNAItem(Properties properties) {
        super(properties.m_41487_(1));
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // Untagged stacks show "Unknown" fields and 0% purity.
        DNAProfile p = DNAData.read(stack);
        tooltip.add(Component.m_237113_("Donor: " + p.donor()));
        tooltip.add(Component.m_237113_("Species: " + p.species()));
        tooltip.add(Component.m_237113_("Type: " + p.type()));
        tooltip.add(Component.m_237113_("Bloodline: " + p.bloodline()));
        tooltip.add(Component.m_237113_("Purity: " + Math.round(p.purity() * 100.0) + "%"));
        // Shows the raw kind string written by DNAData.write, e.g. "pure" or "hybrid". The tag is
        // only read, so an untagged stack stays untagged.
        tooltip.add(Component.m_237113_("DNA: " + (stack.m_41782_() ? stack.m_41783_().m_128461_(DNAData.DNA_KIND) : "")));
    }
}
