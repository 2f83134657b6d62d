/*
 * Defines a pathfinding mob with a fixed set of attribute values. Its goals let it float, wander,
 * look at players and target whatever hurts it. The constructor calls m_21530_, m_5654_ builds the
 * spawn packet through Forge NetworkHooks, and m_8107_ runs the superclass step before updating
 * its own flag.
 */
package com.garnorio.tvduevolution.entity;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public class ElenaGilbertEntity extends PathfinderMob {
    private boolean initialized;

    public ElenaGilbertEntity(EntityType<? extends ElenaGilbertEntity> type, Level level) {
        super(type, level);
        this.m_21530_();
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Returns the builder rather than built attributes, so a caller can still add to it; five
        // values are set on top of the PathfinderMob.m_21552_ base, for example 20.0 for f_22276_
        // and 16.0 for f_22277_.
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.22D)
                .m_22268_(Attributes.f_22281_, 1.0D)
                .m_22268_(Attributes.f_22277_, 16.0D)
                .m_22268_(Attributes.f_22284_, 0.0D);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void m_8099_() {
        // Lower priority numbers win in each selector, so FloatGoal at 0 outranks wandering at 2.
        // f_21346_ only picks an attacker as the target, and f_21345_ holds no MeleeAttackGoal to
        // act on that target.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 12.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    protected boolean m_8028_() {
        return false;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // The flag is set only when f_46443_ is false, and only after the superclass step has
        // finished.
        if (!this.m_9236_().f_46443_) {
            this.initialized = true;
        }
    }
}
