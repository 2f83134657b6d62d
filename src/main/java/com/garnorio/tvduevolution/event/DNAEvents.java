/*
 * Turns an empty DNA syringe into a blood sample when a player hits or right-clicks a living
 * entity with it. Both handlers run only on the server, check the main-hand item and then call
 * capture. capture builds a DNAProfile from the target, picks a sample item, writes the profile
 * into it and hands it to the player. The original event is then cancelled.
 */
package com.garnorio.tvduevolution.event;

import com.garnorio.tvduevolution.dna.DNAData;
import com.garnorio.tvduevolution.dna.DNAProfile;
import com.garnorio.tvduevolution.registry.ModItems;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class DNAEvents
{
    private DNAEvents()
    {
    }

    /**
     * Cancelling the attack means a syringe hit takes a sample instead of dealing damage. Only
     * attacks whose causing entity is a player count.
     */
    @SubscribeEvent
    public static void onSyringeHit(LivingAttackEvent event)
    {
        if (event.getEntity().m_9236_().f_46443_)
        {
            return;
        }

        if (!(event.getSource().m_7639_() instanceof Player player))
        {
            return;
        }

        ItemStack held = player.m_21205_();
        if (!held.m_150930_(ModItems.EMPTY_DNA_SYRINGE.get()))
        {
            return;
        }

        LivingEntity target = event.getEntity();
        capture(player, target);

        event.setCanceled(true);
    }

    /**
     * Only the main-hand interaction is handled, so an off-hand event for the same click does
     * nothing here.
     */
    @SubscribeEvent
    public static void onSyringeInteract(PlayerInteractEvent.EntityInteract event)
    {
        if (event.getLevel().f_46443_)
        {
            return;
        }
        if (event.getHand() != InteractionHand.MAIN_HAND)
        {
            return;
        }

        Player player = event.getEntity();
        ItemStack held = player.m_21205_();
        if (!held.m_150930_(ModItems.EMPTY_DNA_SYRINGE.get()))
        {
            return;
        }

        if (!(event.getTarget() instanceof LivingEntity target))
        {
            return;
        }

        capture(player, target);
        event.setCanceled(true);
    }

    /**
     * In creative mode the syringe stays in hand and the sample goes into the inventory, or drops
     * at the player's feet if the inventory is full. Otherwise the held stack is replaced by the
     * sample.
     */
    private static void capture(Player player, LivingEntity target)
    {
        DNAProfile profile = DNAProfile.fromEntity(target);
        ItemStack output = sampleFor(profile);
        DNAData.write(output, profile, "blood_sample");

        if (player.m_150110_().f_35937_)
        {
            if (!player.m_150109_().m_36054_(output))
            {
                player.m_36176_(output, false);
            }
        }
        else
        {
            player.m_21008_(InteractionHand.MAIN_HAND, output);
        }

        // Shown above the hotbar rather than in chat; the purity figure is fixed text.
        Component message = Component.m_237113_(
            "Sample captured: " + profile.donor()
                + " | " + profile.species()
                + " | " + profile.type()
                + " | Purity 100%"
        );
        player.m_5661_(message, true);
    }

    /**
     * Matches the profile's sample id against known names. Both Caroline ids share one item, and
     * any other id falls back to the generic blood sample.
     */
    private static ItemStack sampleFor(DNAProfile profile)
    {
        String id = profile.sampleId();
        if (id.equals("stefan_salvatore"))
        {
            return new ItemStack(ModItems.STEFAN_BLOOD_SAMPLE.get());
        }
        if (id.equals("damon_salvatore"))
        {
            return new ItemStack(ModItems.DAMON_BLOOD_SAMPLE.get());
        }
        if (id.equals("klaus_mikaelson"))
        {
            return new ItemStack(ModItems.KLAUS_BLOOD_SAMPLE.get());
        }
        if (id.equals("rebekah_mikaelson"))
        {
            return new ItemStack(ModItems.REBEKAH_BLOOD_SAMPLE.get());
        }
        if (id.equals("elena"))
        {
            return new ItemStack(ModItems.ELENA_BLOOD_SAMPLE.get());
        }
        if (id.equals("marcel_gerard"))
        {
            return new ItemStack(ModItems.MARCEL_BLOOD_SAMPLE.get());
        }
        if (id.equals("lucian_castle"))
        {
            return new ItemStack(ModItems.LUCIEN_BLOOD_SAMPLE.get());
        }
        if (id.equals("hope_mikaelson"))
        {
            return new ItemStack(ModItems.HOPE_BLOOD_SAMPLE.get());
        }
        if (id.equals("kol_mikaelson"))
        {
            return new ItemStack(ModItems.KOL_BLOOD_SAMPLE.get());
        }
        if (id.equals("caroline_vampire") || id.equals("caroline_human"))
        {
            return new ItemStack(ModItems.CAROLINE_BLOOD_SAMPLE.get());
        }
        return new ItemStack(ModItems.BLOOD_SAMPLE.get());
    }
}
