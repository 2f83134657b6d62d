// Stand-in for Minecraft 1.20.1: Mob (goal and target selectors, target, navigation, persistence).
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    protected final PathNavigation navigation;
    private LivingEntity target;
    private boolean persistenceRequired, canPickUpLoot;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        navigation = new PathNavigation(this);
        if (level != null && !level.f_46443_) m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() { return createLivingAttributes().m_22268_(Attributes.f_22277_, 16.0); }

    protected void m_8099_() {}
    protected boolean m_8028_() { return false; }

    public void m_21530_() { persistenceRequired = true; }
    public boolean isPersistenceRequired() { return persistenceRequired; }
    public void m_21553_(boolean canPickUpLoot) { this.canPickUpLoot = canPickUpLoot; }
    public boolean canPickUpLoot() { return canPickUpLoot; }
    public PathNavigation m_21573_() { return navigation; }
    public void m_6710_(LivingEntity target) { this.target = target; }
    public LivingEntity m_5448_() { return target; }
    public void m_6863_(boolean baby) { this.baby = baby; }

    /** Melee hit: the ATTACK_DAMAGE attribute as mob-attack damage. */
    public boolean doHurtTarget(Entity target) {
        // Only the attribute value is dealt; Minecraft's version also adds enchantment damage,
        // knockback and fire aspect.
        return target.m_6469_(m_269291_().m_269333_(this), (float) getAttributeValue(Attributes.f_22281_));
    }

    /** aiStep: server-side, while alive, the target selector then the goal selector tick. */
    @Override
    public void m_8107_() {
        super.m_8107_();
        if ((m_9236_() == null || !m_9236_().f_46443_) && !isDeadOrDying()) {
            // Both selectors run fully every tick; Minecraft runs them fully on alternate ticks
            // and otherwise only ticks running goals.
            f_21346_.tick();
            f_21345_.tick();
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) { super.addAdditionalSaveData(tag); tag.m_128379_("PersistenceRequired", persistenceRequired); }
    @Override
    protected void readAdditionalSaveData(CompoundTag tag) { super.readAdditionalSaveData(tag); persistenceRequired = tag.m_128471_("PersistenceRequired"); }
}
