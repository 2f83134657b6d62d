/*
 * Builds ready-made blood sample item stacks, each carrying a fixed DNA profile. Every public
 * factory pairs one item from ModItems with a hard-coded DNAProfile and passes both to make, which
 * creates the stack and has DNAData write the profile onto it. No state is kept between calls.
 */
package com.garnorio.tvduevolution.registry;

import com.garnorio.tvduevolution.dna.DNAData;
import com.garnorio.tvduevolution.dna.DNAProfile;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class BloodSampleCreativeStacks {

    /**
     * The private constructor blocks instances, since every member is static.
     */
    private BloodSampleCreativeStacks() {}

    /**
     * Creates a one-item stack and writes the profile onto it through DNAData, passing the fixed
     * "blood_sample" string. Every factory goes through here, so all returned stacks are written
     * with that same string.
     */
    private static ItemStack make(Item item, DNAProfile profile) {
        ItemStack stack = new ItemStack(item);
        DNAData.write(stack, profile, "blood_sample");
        return stack;
    }

    /**
     * Each factory builds a new stack and a new profile on every call, so a caller can change the
     * returned stack without affecting later results.
     */
    public static ItemStack stefan() {
        return make(ModItems.STEFAN_BLOOD_SAMPLE.get(),
                new DNAProfile("Stefan Salvatore", "Vampire", "Vampire", "Salvatore", 1.0, true, false, false, "stefan_salvatore"));
    }

    public static ItemStack damon() {
        return make(ModItems.DAMON_BLOOD_SAMPLE.get(),
                new DNAProfile("Damon Salvatore", "Vampire", "Vampire", "Salvatore", 1.0, true, false, false, "damon_salvatore"));
    }

    public static ItemStack klaus() {
        return make(ModItems.KLAUS_BLOOD_SAMPLE.get(),
                new DNAProfile("Klaus Mikaelson", "Original Hybrid", "Original Hybrid", "Mikaelson", 1.0, true, true, false, "klaus_mikaelson"));
    }

    public static ItemStack rebekah() {
        return make(ModItems.REBEKAH_BLOOD_SAMPLE.get(),
                new DNAProfile("Rebekah Mikaelson", "Original Vampire", "Original Vampire", "Mikaelson", 1.0, true, false, false, "rebekah_mikaelson"));
    }

    public static ItemStack elena() {
        return make(ModItems.ELENA_BLOOD_SAMPLE.get(),
                new DNAProfile("Elena Gilbert", "Human", "Doppelganger", "Petrova", 1.0, false, false, false, "elena"));
    }

    public static ItemStack marcel() {
        return make(ModItems.MARCEL_BLOOD_SAMPLE.get(),
                new DNAProfile("Marcel Gerard", "Vampire", "Beast", "Mikaelson", 1.0, true, false, false, "marcel_gerard"));
    }

    public static ItemStack lucien() {
        return make(ModItems.LUCIEN_BLOOD_SAMPLE.get(),
                new DNAProfile("Lucien Castle", "Vampire", "Beast", "Mikaelson", 1.0, true, false, false, "lucian_castle"));
    }

    public static ItemStack hope() {
        return make(ModItems.HOPE_BLOOD_SAMPLE.get(),
                new DNAProfile("Hope Mikaelson", "Tribrid", "Original Tribrid", "Mikaelson", 1.0, true, true, true, "hope_mikaelson"));
    }

    public static ItemStack kol() {
        return make(ModItems.KOL_BLOOD_SAMPLE.get(),
                new DNAProfile("Kol Mikaelson", "Original Vampire", "Original Vampire", "Mikaelson", 1.0, true, false, false, "kol_mikaelson"));
    }

    public static ItemStack caroline() {
        return make(ModItems.CAROLINE_BLOOD_SAMPLE.get(),
                new DNAProfile("Caroline Forbes", "Vampire", "Vampire", "Salvatore", 1.0, true, false, false, "caroline_vampire"));
    }

    /**
     * Pairs the plain BLOOD_SAMPLE item with "Unknown" for all four text values, false for all
     * three flags and "generic" as its last argument.
     */
    public static ItemStack generic() {
        return make(ModItems.BLOOD_SAMPLE.get(),
                new DNAProfile("Unknown", "Unknown", "Unknown", "Unknown", 1.0, false, false, false, "generic"));
    }
}
