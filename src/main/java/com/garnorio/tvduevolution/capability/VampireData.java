/*
 * Per-entity vampire state: identity strings, sire link, blood, guard position, cooldowns and
 * evolution levels. Setters clamp numbers into range and swap null or blank strings for defaults.
 * load applies the same ranges and defaults to tag data, so a missing or out-of-range key ends up
 * at the same value a fresh object would hold. save and load use the same key names. copyFrom
 * moves the whole state from one instance to another field by field.
 */
package com.garnorio.tvduevolution.capability;

import java.util.Locale;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

/**
 * A plain mutable holder with no synchronisation. Callers read and write it directly through the
 * accessors.
 */
public class VampireData {
    private boolean vampire;
    private boolean inTransition;
    private long immortalAge;
    private int rank;
    private UUID sire;
    /**
     * The defaults of the string fields, such as "Unknown" here, are repeated in their setters and
     * in load, so all three must be changed together.
     */
    private String sireName = "Unknown";
    private String sireline = "";
    private String bloodline = "Unknown";
    private String species = "Vampire";
    private String vampireType = "Vampire";
    private double tvduVampireLevel;
    /**
     * Starts at 1.0, and the setter and load keep it at 0.1 or more. For example, setting 0 stores
     * 0.1.
     */
    private double tvduTypeMultiplier = 1.0;
    private long transitionTicks;
    private long ageTicks;
    /**
     * Kept within 0 to 100. For example, at 100 a call to addBlood(-150) gives 0, not -50.
     */
    private double blood = 100.0;
    /**
     * Stored in upper case by the setter, and FOLLOW is used when the value is missing.
     */
    private String controlMode = "FOLLOW";
    private boolean hasGuardPosition;
    /**
     * The coordinates count only while hasGuardPosition is true. clearGuardPosition drops the flag
     * but keeps these values.
     */
    private double guardX;
    private double guardY;
    private double guardZ;
    private long feedingCooldown;
    private long abilityCooldown;
    private int evolutionPoints;
    private int physicalLevel;
    private int resistanceLevel;
    private int bloodCapacityLevel;
    private int bloodEfficiencyLevel;
    private int adaptationLevel;
    /**
     * The default 10.0 equals getBloodMax at capacity level 0 (10 + 0 × 2).
     */
    private double bloodReserve = 10.0;
    private boolean evolutionInitialized;

    public boolean isVampire() { return vampire; }
    public void setVampire(boolean vampire) { this.vampire = vampire; }
    public boolean isInTransition() { return inTransition; }
    public void setInTransition(boolean inTransition) { this.inTransition = inTransition; }
    public long getImmortalAge() { return immortalAge; }
    public void setImmortalAge(long immortalAge) { this.immortalAge = Math.max(0L, immortalAge); }
    public int getRank() { return rank; }
    public void setRank(int rank) { this.rank = Math.max(0, rank); }
    public UUID getSire() { return sire; }
    public void setSire(UUID sire) { this.sire = sire; }
    public String getSireName() { return sireName; }
    /**
     * Null or blank becomes "Unknown", so the getter never returns null or blank. sireline
     * differs: null becomes "" and blank text is kept.
     */
    public void setSireName(String sireName) { this.sireName = sireName == null || sireName.isBlank() ? "Unknown" : sireName; }
    public String getSireline() { return sireline; }
    public void setSireline(String sireline) { this.sireline = sireline == null ? "" : sireline; }
    public String getBloodline() { return bloodline; }
    public void setBloodline(String bloodline) { this.bloodline = bloodline == null || bloodline.isBlank() ? "Unknown" : bloodline; }
    public String getSpecies() { return species; }
    public void setSpecies(String species) { this.species = species == null || species.isBlank() ? "Vampire" : species; }
    public String getVampireType() { return vampireType; }
    public void setVampireType(String vampireType) { this.vampireType = vampireType == null || vampireType.isBlank() ? "Vampire" : vampireType; }
    public double getTvduVampireLevel() { return tvduVampireLevel; }
    public void setTvduVampireLevel(double tvduVampireLevel) { this.tvduVampireLevel = Math.max(0.0, tvduVampireLevel); }
    public double getTvduTypeMultiplier() { return tvduTypeMultiplier; }
    public void setTvduTypeMultiplier(double tvduTypeMultiplier) { this.tvduTypeMultiplier = Math.max(0.1, tvduTypeMultiplier); }
    public long getTransitionTicks() { return transitionTicks; }
    public void setTransitionTicks(long transitionTicks) { this.transitionTicks = Math.max(0L, transitionTicks); }
    public long getAgeTicks() { return ageTicks; }
    public void setAgeTicks(long ageTicks) { this.ageTicks = Math.max(0L, ageTicks); }
    public double getBlood() { return blood; }
    /**
     * Clamps to 0 to 100. addBlood goes through here, so every change to blood is bounded.
     */
    public void setBlood(double blood) { this.blood = Math.max(0.0, Math.min(100.0, blood)); }
    public void addBlood(double amount) { setBlood(blood + amount); }
    public String getControlMode() { return controlMode; }
    /**
     * Locale.ROOT makes the upper-casing the same under any default locale, so "guard" always
     * becomes "GUARD".
     */
    public void setControlMode(String controlMode) { this.controlMode = controlMode == null || controlMode.isBlank() ? "FOLLOW" : controlMode.toUpperCase(Locale.ROOT); }
    public boolean hasGuardPosition() { return hasGuardPosition; }
    public void setGuardPosition(double x, double y, double z) { hasGuardPosition = true; guardX = x; guardY = y; guardZ = z; }
    /**
     * Only the flag is reset. The old coordinates stay in the object and are still written by
     * save.
     */
    public void clearGuardPosition() { hasGuardPosition = false; }
    public double getGuardX() { return guardX; }
    public double getGuardY() { return guardY; }
    public double getGuardZ() { return guardZ; }
    public long getFeedingCooldown() { return feedingCooldown; }
    public void setFeedingCooldown(long feedingCooldown) { this.feedingCooldown = Math.max(0L, feedingCooldown); }
    public long getAbilityCooldown() { return abilityCooldown; }
    public void setAbilityCooldown(long abilityCooldown) { this.abilityCooldown = Math.max(0L, abilityCooldown); }

    public int getEvolutionPoints() { return evolutionPoints; }
    public void setEvolutionPoints(int evolutionPoints) { this.evolutionPoints = Math.max(0, evolutionPoints); }
    public void addEvolutionPoints(int amount) { setEvolutionPoints(evolutionPoints + amount); }
    public int getPhysicalLevel() { return physicalLevel; }
    /**
     * All five evolution levels share the 0 to 10 range, the same one clampLevel applies in load.
     */
    public void setPhysicalLevel(int physicalLevel) { this.physicalLevel = Math.max(0, Math.min(10, physicalLevel)); }
    public int getResistanceLevel() { return resistanceLevel; }
    public void setResistanceLevel(int resistanceLevel) { this.resistanceLevel = Math.max(0, Math.min(10, resistanceLevel)); }
    public int getBloodCapacityLevel() { return bloodCapacityLevel; }
    public void setBloodCapacityLevel(int bloodCapacityLevel) { this.bloodCapacityLevel = Math.max(0, Math.min(10, bloodCapacityLevel)); }
    public int getBloodEfficiencyLevel() { return bloodEfficiencyLevel; }
    public void setBloodEfficiencyLevel(int bloodEfficiencyLevel) { this.bloodEfficiencyLevel = Math.max(0, Math.min(10, bloodEfficiencyLevel)); }
    public int getAdaptationLevel() { return adaptationLevel; }
    public void setAdaptationLevel(int adaptationLevel) { this.adaptationLevel = Math.max(0, Math.min(10, adaptationLevel)); }
    /**
     * Grows by 2 per capacity level. For example, level 3 gives 16 and level 10 gives 30.
     */
    public double getBloodMax() { return 10.0 + bloodCapacityLevel * 2.0; }
    public double getBloodReserve() { return bloodReserve; }
    /**
     * Clamps against the current capacity level, so set that level before the reserve. At level 0,
     * a reserve of 25 is stored as 10.
     */
    public void setBloodReserve(double bloodReserve) { this.bloodReserve = Math.max(0.0, Math.min(getBloodMax(), bloodReserve)); }
    public void addBloodReserve(double amount) { setBloodReserve(bloodReserve + amount); }
    public boolean isEvolutionInitialized() { return evolutionInitialized; }
    public void setEvolutionInitialized(boolean evolutionInitialized) { this.evolutionInitialized = evolutionInitialized; }

    /**
     * Assigns fields directly without going through the setters. UUID and String values are
     * immutable, so sharing those references does not link the two objects.
     */
    public void copyFrom(VampireData other) {
        vampire = other.vampire;
        inTransition = other.inTransition;
        immortalAge = other.immortalAge;
        rank = other.rank;
        sire = other.sire;
        sireName = other.sireName;
        sireline = other.sireline;
        bloodline = other.bloodline;
        species = other.species;
        vampireType = other.vampireType;
        tvduVampireLevel = other.tvduVampireLevel;
        tvduTypeMultiplier = other.tvduTypeMultiplier;
        transitionTicks = other.transitionTicks;
        ageTicks = other.ageTicks;
        blood = other.blood;
        controlMode = other.controlMode;
        hasGuardPosition = other.hasGuardPosition;
        guardX = other.guardX;
        guardY = other.guardY;
        guardZ = other.guardZ;
        feedingCooldown = other.feedingCooldown;
        abilityCooldown = other.abilityCooldown;
        evolutionPoints = other.evolutionPoints;
        physicalLevel = other.physicalLevel;
        resistanceLevel = other.resistanceLevel;
        bloodCapacityLevel = other.bloodCapacityLevel;
        bloodEfficiencyLevel = other.bloodEfficiencyLevel;
        adaptationLevel = other.adaptationLevel;
        bloodReserve = other.bloodReserve;
        evolutionInitialized = other.evolutionInitialized;
    }

    /**
     * Writes every field under its own key. The sire key is written only when a sire is set, and
     * load relies on its absence to mean no sire.
     */
    public void save(CompoundTag tag) {
        tag.m_128379_("Vampire", vampire);
        tag.m_128379_("InTransition", inTransition);
        tag.m_128356_("ImmortalAge", immortalAge);
        tag.m_128405_("VampireRank", rank);
        tag.m_128356_("TransitionTicks", transitionTicks);
        tag.m_128356_("AgeTicks", ageTicks);
        tag.m_128347_("Blood", blood);
        tag.m_128359_("ControlMode", controlMode);
        tag.m_128359_("SireName", sireName);
        tag.m_128359_("Sireline", sireline);
        tag.m_128359_("Bloodline", bloodline);
        tag.m_128359_("Species", species);
        tag.m_128359_("VampireType", vampireType);
        tag.m_128347_("TvduVampireLevel", tvduVampireLevel);
        tag.m_128347_("TvduTypeMultiplier", tvduTypeMultiplier);
        tag.m_128405_("EvolutionPoints", evolutionPoints);
        tag.m_128405_("PhysicalLevel", physicalLevel);
        tag.m_128405_("ResistanceLevel", resistanceLevel);
        tag.m_128405_("BloodCapacityLevel", bloodCapacityLevel);
        tag.m_128405_("BloodEfficiencyLevel", bloodEfficiencyLevel);
        tag.m_128405_("AdaptationLevel", adaptationLevel);
        tag.m_128347_("BloodReserve", bloodReserve);
        tag.m_128379_("EvolutionInitialized", evolutionInitialized);
        if (sire != null) tag.m_128362_("Sire", sire);
        tag.m_128379_("HasGuard", hasGuardPosition);
        tag.m_128347_("GuardX", guardX);
        tag.m_128347_("GuardY", guardY);
        tag.m_128347_("GuardZ", guardZ);
        tag.m_128356_("FeedingCooldown", feedingCooldown);
        tag.m_128356_("AbilityCooldown", abilityCooldown);
    }

    /**
     * A null tag leaves the current state unchanged. Values are clamped as the setters would clamp
     * them, but controlMode is restored as stored, without upper-casing.
     */
    public void load(CompoundTag tag) {
        if (tag == null) return;
        vampire = tag.m_128471_("Vampire");
        inTransition = tag.m_128471_("InTransition");
        immortalAge = Math.max(0L, tag.m_128454_("ImmortalAge"));
        rank = Math.max(0, tag.m_128451_("VampireRank"));
        transitionTicks = Math.max(0L, tag.m_128454_("TransitionTicks"));
        ageTicks = Math.max(0L, tag.m_128454_("AgeTicks"));
        // Where the key check fails, blood falls back to 100 rather than the zero a missing number
        // would give.
        blood = tag.m_128441_("Blood") ? Math.max(0.0, Math.min(100.0, tag.m_128459_("Blood"))) : 100.0;
        controlMode = safeString(tag, "ControlMode", "FOLLOW");
        // Without the key, sire becomes null even if a sire was set before this load.
        sire = tag.m_128403_("Sire") ? tag.m_128342_("Sire") : null;
        sireName = safeString(tag, "SireName", "Unknown");
        sireline = safeString(tag, "Sireline", "");
        bloodline = safeString(tag, "Bloodline", "Unknown");
        species = safeString(tag, "Species", "Vampire");
        vampireType = safeString(tag, "VampireType", "Vampire");
        tvduVampireLevel = Math.max(0.0, tag.m_128459_("TvduVampireLevel"));
        tvduTypeMultiplier = tag.m_128441_("TvduTypeMultiplier") ? Math.max(0.1, tag.m_128459_("TvduTypeMultiplier")) : 1.0;
        hasGuardPosition = tag.m_128471_("HasGuard");
        guardX = tag.m_128459_("GuardX");
        guardY = tag.m_128459_("GuardY");
        guardZ = tag.m_128459_("GuardZ");
        feedingCooldown = Math.max(0L, tag.m_128454_("FeedingCooldown"));
        abilityCooldown = Math.max(0L, tag.m_128454_("AbilityCooldown"));
        evolutionPoints = Math.max(0, tag.m_128451_("EvolutionPoints"));
        physicalLevel = clampLevel(tag.m_128451_("PhysicalLevel"));
        resistanceLevel = clampLevel(tag.m_128451_("ResistanceLevel"));
        bloodCapacityLevel = clampLevel(tag.m_128451_("BloodCapacityLevel"));
        bloodEfficiencyLevel = clampLevel(tag.m_128451_("BloodEfficiencyLevel"));
        adaptationLevel = clampLevel(tag.m_128451_("AdaptationLevel"));
        evolutionInitialized = tag.m_128471_("EvolutionInitialized");
        // bloodCapacityLevel is read above, so the reserve is clamped against the loaded capacity,
        // not the old one. With capacity 3, a stored 20 becomes 16, and a missing key gives a full
        // 16.
        double maxBlood = getBloodMax();
        bloodReserve = tag.m_128441_("BloodReserve") ? Math.max(0.0, Math.min(maxBlood, tag.m_128459_("BloodReserve"))) : maxBlood;
    }

    /**
     * The 0 to 10 range used by the level setters, repeated here because load assigns fields
     * without calling them.
     */
    private static int clampLevel(int value) { return Math.max(0, Math.min(10, value)); }
    /**
     * Returns the fallback both when the key check fails and when the stored text is null or
     * blank, so restored strings match what the setters would allow.
     */
    private static String safeString(CompoundTag tag, String key, String fallback) {
        if (!tag.m_128441_(key)) return fallback;
        String value = tag.m_128461_(key);
        return value == null || value.isBlank() ? fallback : value;
    }
}
