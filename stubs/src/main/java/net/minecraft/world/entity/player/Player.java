// Stand-in for Minecraft 1.20.1: Player (profile, inventory, abilities, kept chat messages, open menu, tick events).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    /** Every message given to displayClientMessage, in order. */
    public final List<Component> standinMessages = new ArrayList<>();
    /** The open menu, or null when none is open. */
    public AbstractContainerMenu containerMenu;

    public Player(Level level, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.gameProfile = profile;
        if (profile.getId() != null) setUUID(profile.getId());
        else setUUID(UUID.nameUUIDFromBytes(("OfflinePlayer:" + profile.getName()).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1).add(Attributes.f_22283_);
    }

    public GameProfile m_36316_() { return gameProfile; }
    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public void m_5661_(Component message, boolean actionBar) { standinMessages.add(message); }
    @Override public Component m_7755_() { return Component.m_237113_(gameProfile.getName()); }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(slot.getIndex());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            default -> inventory.armor.set(slot.getIndex(), stack);
        }
    }

    /** attack: AttackEntityEvent (cancel: no attack), ATTACK_DAMAGE as player-attack damage, then the held item's hurtEnemy. */
    public void m_5706_(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        ItemStack held = m_21205_();
        if (target.m_6469_(m_269291_().m_269075_(this), (float) getAttributeValue(Attributes.f_22281_))
                && !m_9236_().f_46443_ && !held.m_41619_() && target instanceof LivingEntity living) held.m_41720_().m_7579_(held, living, this);
    }

    /** interactOn (a right-click on an entity): EntityInteract (cancel: its result), the entity's interact, then the held item's interactLivingEntity. */
    public InteractionResult m_36157_(Entity entity, InteractionHand hand) {
        var event = new PlayerInteractEvent.EntityInteract(this, hand, entity);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        ItemStack stack = m_21120_(hand), copy = stack.m_41777_();
        InteractionResult result = entity.m_6096_(this, hand);
        if (result.m_19077_()) return result;
        if (stack.m_41619_() || !(entity instanceof LivingEntity living)) return InteractionResult.PASS;
        if (abilities.f_35937_) stack = copy;
        result = stack.m_41720_().m_6880_(stack, this, living, hand);
        if (result.m_19077_() && stack.m_41619_() && !abilities.f_35937_) m_21008_(hand, ItemStack.f_41583_);
        return result.m_19077_() ? result : InteractionResult.PASS;
    }

    /** drop: an ItemEntity at the player's eyes, added to the level on the server. */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + 1.62 - 0.3, m_20189_(), stack);
        if (m_9236_() != null && !m_9236_().f_46443_) m_9236_().m_7967_(item);
        return item;
    }

    /** Closes the open menu: the menu's removed(player) runs, then no menu is open. */
    public void closeContainer() {
        if (containerMenu != null) containerMenu.m_6877_(this);
        containerMenu = null;
    }

    /** tick: PlayerTickEvent START, the living tick, PlayerTickEvent END; a menu that is no longer valid is closed. */
    @Override
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.tick();
        if (m_9236_() != null && !m_9236_().f_46443_ && containerMenu != null && !containerMenu.m_6875_(this)) closeContainer();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
