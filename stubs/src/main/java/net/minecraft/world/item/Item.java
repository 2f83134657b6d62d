// Stand-in for Minecraft 1.20.1: an item type with its properties and overridable behaviour.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    public static final Map<Block, Item> f_41373_ = new HashMap<>(); // BY_BLOCK
    public static final Map<ResourceLocation, Item> standinById = new HashMap<>(); // filled by the registries
    public ResourceLocation standinId; // registry name, set when registered
    public static boolean standinFrozen; // set once loading is done: the item registry then makes no intrusive holders
    private final int maxStackSize, maxDamage;
    private final FoodProperties foodProperties;

    public Item(Properties properties) {
        if (standinFrozen) throw new IllegalStateException("This registry can't create intrusive holders");
        this.maxStackSize = properties.maxStackSize; this.maxDamage = properties.maxDamage; this.foodProperties = properties.foodProperties;
    }

    @Override public Item m_5456_() { return this; }
    public int m_41459_() { return maxStackSize; } // getMaxStackSize
    public int m_41462_() { return maxDamage; } // getMaxDamage
    public boolean m_41465_() { return maxDamage > 0; } // canBeDepleted
    public boolean m_41472_() { return foodProperties != null; } // isEdible
    public FoodProperties m_41473_() { return foodProperties; } // getFoodProperties
    public ItemStack m_7968_() { return new ItemStack(this); } // getDefaultInstance

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { // use
        ItemStack stack = player.m_21120_(hand);
        // An edible item always gives consume here, whereas Minecraft first checks that the player
        // can eat, fails otherwise, and starts using the item.
        return m_41472_() ? InteractionResultHolder.m_19096_(stack) : InteractionResultHolder.m_19098_(stack);
    }

    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) { // finishUsingItem: eating takes one unless creative
        // Only shrinks the stack; Minecraft's eat also feeds the player and plays the eating
        // sound.
        if (m_41472_() && !(entity instanceof Player p && p.m_150110_().f_35937_)) stack.m_41774_(1);
        return stack;
    }

    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; } // hurtEnemy

    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) { return InteractionResult.PASS; } // interactLivingEntity

    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {} // appendHoverText

    @Override public String toString() { return standinId == null ? getClass().getSimpleName() : standinId.toString(); }

    public static class Properties {
        int maxStackSize = 64, maxDamage;
        FoodProperties foodProperties;

        /**
         * Sets the size even on a damageable item, where Minecraft's stacksTo throws.
         */
        public Properties m_41487_(int size) { maxStackSize = size; return this; } // stacksTo
        public Properties m_41489_(FoodProperties food) { foodProperties = food; return this; } // food
        public Properties m_41503_(int durability) { maxDamage = durability; maxStackSize = 1; return this; } // durability
    }
}
