/*
 * Immutable record of one DNA sample: donor, classification, purity from 0 to 1, three trait flags
 * and a sample id. fromEntity builds a profile from a living entity by testing the known character
 * entity classes in a fixed order, then the VampireData capability, and otherwise falls back to a
 * generic human. withPurity returns a copy with the purity clamped. isHybrid and isOriginalHybrid
 * derive from the flags and text fields, and DNAIntegrationService uses them to pick levels and
 * multipliers.
 */
package com.garnorio.tvduevolution.dna;

import com.garnorio.tvduevolution.capability.VampireData;
import com.garnorio.tvduevolution.capability.VampireDataProvider;
import com.garnorio.tvduevolution.entity.ElenaGilbertEntity;
import com.garnorio.tvduevolution.entity.MikaelsonVampireEntity;
import com.garnorio.tvduevolution.entity.SalvatoreVampireEntity;
import com.garnorio.tvduevolution.entity.TVDUCharacterEntity;

import java.util.Locale;

import net.minecraft.world.entity.LivingEntity;

public record DNAProfile(String donor, String species, String type, String bloodline, double purity,
                         boolean vampire, boolean werewolf, boolean witch, String sampleId) {
    public static DNAProfile fromEntity(LivingEntity entity) {
        if (entity instanceof MikaelsonVampireEntity mikaelsonEntity) {
            MikaelsonVampireEntity.Profile p = mikaelsonEntity.getProfile();
            boolean hybrid = p.isHybrid();
            boolean witch = p.isWitch();
            // Mikaelson profiles count as vampire unless they are witches, and as werewolf only
            // when hybrid; the sample id is the lower-cased name with spaces turned to
            // underscores, so "Ab Cd" becomes "ab_cd".
            return new DNAProfile(p.name, p.species, p.type, "Mikaelson", 1.0, !witch, hybrid, witch, p.name.toLowerCase(Locale.ROOT).replace(" ", "_"));
        }
        if (entity instanceof SalvatoreVampireEntity salvatoreEntity) {
            SalvatoreVampireEntity.Profile p = salvatoreEntity.getProfile();
            // Only the KATHERINE profile gets the Petrova bloodline; all Salvatore profiles are
            // plain vampires without werewolf or witch traits.
            String bloodline = p == SalvatoreVampireEntity.Profile.KATHERINE ? "Petrova" : "Salvatore";
            return new DNAProfile(p.name, "Vampire", "Vampire", bloodline, 1.0, true, false, false, p.name.toLowerCase(Locale.ROOT).replace(" ", "_"));
        }
        if (entity instanceof ElenaGilbertEntity) {
            return new DNAProfile("Elena Gilbert", "Human", "Doppelganger", "Petrova", 1.0, false, false, false, "elena");
        }
        if (entity instanceof TVDUCharacterEntity tvduEntity) {
            TVDUCharacterEntity.Profile p = tvduEntity.getProfile();
            // A hybrid implies both vampire and werewolf, and a tribrid sets all three flags.
            boolean vampire = p.isVampire() || p.isHybrid() || p.isTribrid();
            boolean werewolf = p.isWerewolf() || p.isHybrid() || p.isTribrid();
            boolean witch = p.isWitch() || p.isTribrid();
            // Originals share the Mikaelson bloodline; any other character uses its own display
            // name as the bloodline.
            String bloodline = p.isOriginal() ? "Mikaelson" : p.displayName;
            // Unlike the Mikaelson branch, this id is the lower-cased p.name() with no space
            // replacement.
            return new DNAProfile(p.displayName, p.species, p.type, bloodline, 1.0, vampire, werewolf, witch, p.name().toLowerCase(Locale.ROOT));
        }

        VampireData data = entity.getCapability(VampireDataProvider.CAPABILITY).orElse(null);
        // The capability is used only when it marks a vampire or names a species other than
        // VampireData's default "Vampire", which every living entity carries.
        if (data != null && (data.isVampire() || !data.getSpecies().equals("Vampire"))) {
            String species = data.getSpecies();
            String lower = species.toLowerCase(Locale.ROOT);
            // Traits come from substrings of the lower-cased species, so "Tribrid" sets all three
            // flags and "Werewolf Hybrid" sets werewolf and vampire but not witch.
            boolean werewolf = lower.contains("werewolf") || lower.contains("hybrid") || lower.contains("tribrid");
            boolean witch = lower.contains("witch") || lower.contains("tribrid");
            boolean vampire = data.isVampire() || lower.contains("vampire") || lower.contains("hybrid") || lower.contains("tribrid");
            // Profiles built from the capability get purity 0.95 and the shared sample id
            // "generic".
            return new DNAProfile(entity.m_5446_().getString(), species, data.getVampireType(), data.getBloodline(), 0.95, vampire, werewolf, witch, "generic");
        }

        // Any other entity becomes a 90%-pure human sample with no traits.
        return new DNAProfile(entity.m_5446_().getString(), "Human", "Human", "Unknown", 0.90, false, false, false, "generic");
    }

    public DNAProfile withPurity(double value) {
        // The value is clamped to 0–1, so 1.3 is stored as 1.0 and -0.2 as 0.0.
        return new DNAProfile(donor, species, type, bloodline, Math.max(0.0, Math.min(1.0, value)), vampire, werewolf, witch, sampleId);
    }

    public boolean isHybrid() {
        return vampire && werewolf;
    }

    public boolean isOriginalHybrid() {
        // The "original" match is case-insensitive on type or species and counts only for a
        // vampire-werewolf; an original witch alone is not an original hybrid.
        return isHybrid() && (type.toLowerCase(Locale.ROOT).contains("original") || species.toLowerCase(Locale.ROOT).contains("original"));
    }
}
