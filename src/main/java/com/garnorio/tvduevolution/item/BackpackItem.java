/*
 * An item that, when used from the main hand, opens BackpackMenu through its Provider, built with
 * that hand; the same hand is also written into the extra buffer sent with the screen. Off-hand
 * use opens nothing. The constants give a capacity of six rows of nine, 54 slots, and the name of
 * an inventory tag.
 */
package com.garnorio.tvduevolution.item;

import com.garnorio.tvduevolution.menu.BackpackMenu;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public final class BackpackItem extends Item {
    public static final int ROWS = 6;
    /**
     * Nine slots per row, so 6 * 9 = 54.
     */
    public static final int SLOT_COUNT = ROWS * 9;
    public static final String INVENTORY_TAG = "BackpackInventory";

    public BackpackItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The off-hand is turned away first with the m_19100_ result, so only a main-hand use can
        // ever reach the screen code below.
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResultHolder.m_19100_(stack);
        }

        // The screen opens only when f_46443_ is false and the player is a ServerPlayer; the
        // lambda writes the hand into the buffer that NetworkHooks.openScreen sends along, so the
        // receiving side can tell which hand holds the backpack.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            NetworkHooks.openScreen(serverPlayer, new BackpackMenu.Provider(hand), buf -> buf.m_130068_(hand));
        }

        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}
