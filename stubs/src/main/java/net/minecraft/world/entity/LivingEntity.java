// Stand-in for Minecraft 1.20.1: LivingEntity (equipment, attributes, health, effects, hurt/die with Forge events).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health;
    protected boolean dead;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp, deathTime;
    private BlockPos sleepingPos;
    protected boolean baby;
    public boolean swinging;
    public InteractionHand swingingArm;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = type.standinAttributes != null ? type.standinAttributes
                : this instanceof Mob ? Mob.m_21552_().m_22265_() : createLivingAttributes().m_22265_();
        supplier.attributes().keySet().forEach(a -> attributes.put(a, supplier.createInstance(a)));
        health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return new AttributeSupplier.Builder().add(Attributes.f_22276_).add(Attributes.f_22278_).add(Attributes.f_22279_)
                .add(Attributes.f_22284_).add(Attributes.f_22285_);
    }

    // attributes
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }
    public double getAttributeValue(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return instance.m_22135_();
    }

    // health
    public float m_21223_() { return health; }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.f_22276_); }
    public void m_21153_(float value) { health = Math.max(0.0F, Math.min(value, getMaxHealth())); }
    public void m_5634_(float amount) { if (health > 0.0F) m_21153_(health + amount); }
    public boolean isDeadOrDying() { return health <= 0.0F; }
    @Override public boolean m_6084_() { return !m_213877_() && health > 0.0F; }

    // equipment
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    /**
     * Only sets these two fields; Minecraft's swing also restarts the swing timer and, on a
     * server, sends the animation to clients.
     */
    public void m_21011_(InteractionHand hand, boolean updateSelf) { swinging = true; swingingArm = hand; }

    // effects
    public boolean m_7292_(MobEffectInstance instance) {
        // No check that the entity can take the effect and no Forge effect event happen here,
        // while Minecraft's version does both.
        MobEffectInstance current = activeEffects.get(instance.getEffect());
        if (current == null) {
            activeEffects.put(instance.getEffect(), instance);
            if (!clientSide()) instance.getEffect().addAttributeModifiers(this, instance.getAmplifier());
            return true;
        }
        if (current.update(instance)) { onEffectUpdated(current); return true; }
        return false;
    }
    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed == null) return false;
        if (!clientSide()) effect.removeAttributeModifiers(this);
        return true;
    }
    public boolean hasEffect(MobEffect effect) { return activeEffects.containsKey(effect); }
    public MobEffectInstance getEffect(MobEffect effect) { return activeEffects.get(effect); }
    /**
     * A copy is returned, while Minecraft returns a live view of its effect map.
     */
    public Collection<MobEffectInstance> getActiveEffects() { return new ArrayList<>(activeEffects.values()); }
    private void onEffectUpdated(MobEffectInstance instance) {
        if (clientSide()) return;
        instance.getEffect().removeAttributeModifiers(this);
        instance.getEffect().addAttributeModifiers(this, instance.getAmplifier());
    }
    protected void tickEffects() {
        for (MobEffect effect : new ArrayList<>(activeEffects.keySet())) {
            MobEffectInstance instance = activeEffects.get(effect);
            if (instance == null) continue;
            if (!instance.tick(this, () -> onEffectUpdated(instance)) && !clientSide() && activeEffects.get(effect) == instance)
                m_21195_(effect);
        }
    }

    // combat
    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public int getLastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }
    public void m_6703_(LivingEntity mob) { lastHurtByMob = mob; lastHurtByMobTimestamp = f_19797_; }

    /** hurt: LivingAttackEvent (cancel: no damage), LivingHurtEvent (its amount is taken), resistance, then death at 0 health. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (clientSide() || m_213877_() || isDeadOrDying()) return false;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        float damage = event.getAmount();
        MobEffectInstance resistance = activeEffects.get(MobEffects.f_19606_);
        // Only the resistance effect lowers damage here, by a fifth per level (amplifier 0 turns
        // 10 into 10 * 20 / 25 = 8); Minecraft also applies armor, protection enchantments and
        // absorption.
        if (resistance != null) damage = Math.max(damage * (25 - (resistance.getAmplifier() + 1) * 5) / 25.0F, 0.0F);
        if (damage > 0.0F) m_21153_(health - damage);
        if (source.m_7639_() instanceof LivingEntity attacker) m_6703_(attacker);
        if (isDeadOrDying()) m_6667_(source);
        return true;
    }

    /** die: LivingDeathEvent (cancel: stays alive), else marked dead; non-players are removed as KILLED. */
    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        if (m_213877_() || dead) return;
        dead = true;
        // Removal is immediate here; in Minecraft dying only marks the entity dead, and removal
        // follows 20 ticks later in its death tick.
        if (!(this instanceof Player)) m_142687_(RemovalReason.KILLED);
    }
    public boolean isDead() { return dead; }

    // sleeping, baby
    public boolean m_5803_() { return sleepingPos != null; }
    public void startSleeping(BlockPos pos) { sleepingPos = pos; }
    public void m_5796_() { sleepingPos = null; }
    public boolean m_6162_() { return baby; }

    private boolean clientSide() { return m_9236_() != null && m_9236_().f_46443_; }

    /** tick: Entity tick, LivingTickEvent (cancel skips the rest), death time, effects, then aiStep. */
    @Override
    public void tick() {
        super.tick();
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        if (lastHurtByMob != null && (!lastHurtByMob.m_6084_() || f_19797_ - lastHurtByMobTimestamp > 100)) m_6703_(null);
        // tickDeath: a mob left at 0 health (even when its death event was cancelled) goes after 20 ticks
        if (isDeadOrDying() && !(this instanceof Player) && ++deathTime >= 20 && !clientSide()) m_142687_(RemovalReason.KILLED);
        tickEffects();
        m_8107_();
    }

    /**
     * Empty here, while Minecraft's version moves the entity and handles jumping.
     */
    public void m_8107_() {}

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) { tag.m_128347_("Health", health); }
    @Override
    protected void readAdditionalSaveData(CompoundTag tag) { if (tag.m_128441_("Health")) health = (float) tag.m_128459_("Health"); }
}
