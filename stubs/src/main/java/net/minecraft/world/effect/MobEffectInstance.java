// Stand-in for Minecraft 1.20.1: MobEffectInstance (duration countdown, stronger/longer updates, hidden weaker effect).
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration, amplifier;
    private boolean ambient, visible, showIcon;
    private MobEffectInstance hiddenEffect;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) { this(effect, duration, amplifier, ambient, visible, visible); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }
    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
        // Copies the hidden chain as well, where Minecraft's copy takes only duration, amplifier
        // and the three display flags.
        hiddenEffect = other.hiddenEffect;
    }

    public MobEffect getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public boolean isAmbient() { return ambient; }
    public boolean isVisible() { return visible; }
    public boolean showIcon() { return showIcon; }
    public boolean isInfiniteDuration() { return duration == -1; }
    private boolean hasRemainingDuration() { return isInfiniteDuration() || duration > 0; }
    private boolean isShorterDurationThan(MobEffectInstance other) { return !isInfiniteDuration() && (duration < other.duration || other.isInfiniteDuration()); }

    /** Merges a newly added instance of the same effect; true when this one changed. */
    public boolean update(MobEffectInstance other) {
        // No check that both instances share an effect; Minecraft logs a warning when they differ.
        boolean changed = false;
        if (other.amplifier > amplifier) {
            if (other.isShorterDurationThan(this)) {
                MobEffectInstance older = hiddenEffect;
                hiddenEffect = new MobEffectInstance(this);
                hiddenEffect.hiddenEffect = older;
            }
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (isShorterDurationThan(other)) {
            if (other.amplifier == amplifier) {
                duration = other.duration;
                changed = true;
            } else if (hiddenEffect == null) {
                hiddenEffect = new MobEffectInstance(other);
            } else {
                hiddenEffect.update(other);
            }
        }
        if (!other.ambient && ambient || changed) { ambient = other.ambient; changed = true; }
        if (other.visible != visible) { visible = other.visible; changed = true; }
        if (other.showIcon != showIcon) { showIcon = other.showIcon; changed = true; }
        return changed;
    }

    /** One tick: applies the effect when due, counts down; onUpdate runs when a hidden effect takes over. False once expired. */
    public boolean tick(LivingEntity entity, Runnable onUpdate) {
        // No factor data is advanced here, unlike Minecraft, which also updates it each tick for
        // effects such as darkness.
        if (hasRemainingDuration()) {
            int time = isInfiniteDuration() ? entity.f_19797_ : duration;
            if (effect.m_6584_(time, amplifier)) effect.m_6742_(entity, amplifier);
            tickDownDuration();
            if (duration == 0 && hiddenEffect != null) {
                duration = hiddenEffect.duration;
                amplifier = hiddenEffect.amplifier;
                ambient = hiddenEffect.ambient;
                visible = hiddenEffect.visible;
                showIcon = hiddenEffect.showIcon;
                hiddenEffect = hiddenEffect.hiddenEffect;
                onUpdate.run();
            }
        }
        return hasRemainingDuration();
    }

    private void tickDownDuration() {
        if (hiddenEffect != null) hiddenEffect.tickDownDuration();
        if (!isInfiniteDuration()) duration--;
    }

    @Override public String toString() { return "MobEffectInstance{" + effect.getDescriptionId() + " x " + (amplifier + 1) + ", Duration: " + duration + "}"; }
}
