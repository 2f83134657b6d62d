/*
 * Stores a DNAProfile on an ItemStack's tag under the fixed keys declared here, reads it back, and
 * classifies stacks. write copies all nine profile fields and adds a kind string, and read
 * rebuilds the profile from the same keys. isDNA and isBloodSample both test that kind string;
 * isBloodSample also accepts the registered blood sample items by identity. The keys are public,
 * so other item classes can read DNA_KIND directly.
 */
package com.garnorio.tvduevolution.dna;

import com.garnorio.tvduevolution.registry.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class DNAData {
    public static final String DONOR = "Donor";
    public static final String SPECIES = "Species";
    public static final String TYPE = "Type";
    public static final String BLOODLINE = "Bloodline";
    public static final String PURITY = "Purity";
    public static final String VAMPIRE = "Vampire";
    public static final String WEREWOLF = "Werewolf";
    public static final String WITCH = "Witch";
    public static final String SAMPLE_ID = "SampleId";
    public static final String DNA_KIND = "DnaKind";

    private DNAData() {}

    /**
     * The kind is written after the profile fields and is stored next to them without checks, so
     * any string given here is what isDNA and isBloodSample later compare.
     */
    public static void write(ItemStack stack, DNAProfile p, String kind) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128359_(DONOR, p.donor());
        tag.m_128359_(SPECIES, p.species());
        tag.m_128359_(TYPE, p.type());
        tag.m_128359_(BLOODLINE, p.bloodline());
        tag.m_128347_(PURITY, p.purity());
        tag.m_128379_(VAMPIRE, p.vampire());
        tag.m_128379_(WEREWOLF, p.werewolf());
        tag.m_128379_(WITCH, p.witch());
        tag.m_128359_(SAMPLE_ID, p.sampleId());
        tag.m_128359_(DNA_KIND, kind);
    }

    public static DNAProfile read(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // With no tag, the result is a placeholder: "Unknown" for the four text fields, purity
        // 0.0, no vampire, werewolf or witch traits, and sampleId "unknown".
        if (tag == null) return new DNAProfile("Unknown", "Unknown", "Unknown", "Unknown", 0.0, false, false, false, "unknown");
        // Purity falls back to 0.0 when the m_128441_ check on the PURITY key fails; the other
        // keys are read directly.
        return new DNAProfile(tag.m_128461_(DONOR), tag.m_128461_(SPECIES), tag.m_128461_(TYPE), tag.m_128461_(BLOODLINE),
                tag.m_128441_(PURITY) ? tag.m_128459_(PURITY) : 0.0, tag.m_128471_(VAMPIRE), tag.m_128471_(WEREWOLF),
                tag.m_128471_(WITCH), tag.m_128461_(SAMPLE_ID));
    }

    public static boolean isDNA(ItemStack stack) {
        // Stacks passing the m_41619_ check are rejected before any tag is looked at.
        if (stack.m_41619_()) return false;
        CompoundTag tag = stack.m_41783_();
        String kind = tag == null ? "" : tag.m_128461_(DNA_KIND);
        // Only these four kinds count as DNA, so a stack written with kind "blood_sample" is never
        // treated as DNA.
        return kind.equals("failed") || kind.equals("partial") || kind.equals("pure") || kind.equals("hybrid");
    }

    public static boolean isBloodSample(ItemStack stack) {
        if (stack.m_41619_()) return false;
        CompoundTag tag = stack.m_41783_();
        // A "blood_sample" kind on the tag is accepted first; otherwise the stack must be one of
        // the eleven registered blood sample items, whatever its tag holds.
        if (tag != null && "blood_sample".equals(tag.m_128461_(DNA_KIND))) return true;
        return stack.m_150930_(ModItems.BLOOD_SAMPLE.get())
                || stack.m_150930_(ModItems.STEFAN_BLOOD_SAMPLE.get())
                || stack.m_150930_(ModItems.DAMON_BLOOD_SAMPLE.get())
                || stack.m_150930_(ModItems.KLAUS_BLOOD_SAMPLE.get())
                || stack.m_150930_(ModItems.REBEKAH_BLOOD_SAMPLE.get())
                || stack.m_150930_(ModItems.ELENA_BLOOD_SAMPLE.get())
                || stack.m_150930_(ModItems.MARCEL_BLOOD_SAMPLE.get())
                || stack.m_150930_(ModItems.LUCIEN_BLOOD_SAMPLE.get())
                || stack.m_150930_(ModItems.HOPE_BLOOD_SAMPLE.get())
                || stack.m_150930_(ModItems.KOL_BLOOD_SAMPLE.get())
                || stack.m_150930_(ModItems.CAROLINE_BLOOD_SAMPLE.get());
    }
}
