/*
 * A weapon item whose hit calls forceKill on the target, but only when the attacker's level has
 * f_46443_ false and the attacker is a Player. forceKill is public and static, so it also works
 * without the item. It strips held totems from both hands, calls m_21153_ with 0.0F and then
 * m_6667_ with a damage source built from the attacker. If the target still passes m_6084_ after
 * that, it is removed as KILLED. The tooltip adds three translation keys in a fixed order.
 */
package com.garnorio.tvduevolution.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public final class InfiniteSlipperItem extends Item {
    public InfiniteSlipperItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (!attacker.m_9236_().f_46443_ && attacker instanceof Player player) {
            forceKill(target, player);
        }
        // Returns true whether or not forceKill ran, including when f_46443_ is true.
        return true;
    }

    public static void forceKill(LivingEntity target, Player attacker) {
        // The attacker can never target themselves, and a target for which m_213877_ is already
        // true is left alone, so nothing runs twice on an entity that is already gone.
        if (target == attacker || target.m_213877_()) {
            return;
        }

        DamageSource source = attacker.m_269291_().m_269075_(attacker);
        // Take away held totems so they cannot prevent the death
        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND}) {
            ItemStack held = target.m_6844_(slot);
            if (held.m_150930_(Items.f_42747_)) {
                target.m_8061_(slot, ItemStack.f_41583_);
            }
        }

        // Both hands are cleared before these calls, so a totem held in either hand is already
        // gone when they run.
        target.m_21153_(0.0F);
        target.m_6667_(source);
        // This is a fallback. If the target still passes m_6084_ after m_6667_ and m_213877_ is
        // not yet true, it is removed directly with RemovalReason.KILLED, so it cannot stay alive.
        if (target.m_6084_() && !target.m_213877_()) {
            target.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.tvduevolution.infinite_slipper.description"));
        tooltip.add(Component.m_237115_("item.tvduevolution.infinite_slipper.power"));
        tooltip.add(Component.m_237115_("item.tvduevolution.infinite_slipper.durability"));
    }
}
