/*
 * Item for blood samples whose tooltip shows the DNAProfile stored on the stack by DNAData (donor,
 * species, type, bloodline and purity) and then a hint naming the DNA Extractor.
 */
package com.garnorio.tvduevolution.dna;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class BloodSampleItem extends Item {
    public BloodSampleItem(Properties properties) {
        super(properties.m_41487_(1));
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // An untagged stack reads back as the placeholder profile, so the tooltip shows "Unknown"
        // fields and 0%.
        DNAProfile p = DNAData.read(stack);
        tooltip.add(Component.m_237113_("Donor: " + p.donor()));
        tooltip.add(Component.m_237113_("Species: " + p.species()));
        tooltip.add(Component.m_237113_("Type: " + p.type()));
        tooltip.add(Component.m_237113_("Bloodline: " + p.bloodline()));
        // Purity is stored as a fraction from 0 to 1 and shown as a rounded percentage, so 0.95
        // becomes 95%.
        tooltip.add(Component.m_237113_("Purity: " + Math.round(p.purity() * 100.0) + "%"));
        tooltip.add(Component.m_237113_("Use in DNA Extractor."));
    }
}
