// Stand-in for Minecraft 1.20.1: an item, a count and an optional tag; saves to and loads from NBT.
package net.minecraft.world.item;

import java.util.Objects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null); // EMPTY
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    private ItemStack(CompoundTag saved) { // as Minecraft's ItemStack(CompoundTag)
        this.item = Item.standinById.getOrDefault(new ResourceLocation(saved.m_128461_("id")), Items.f_41852_);
        this.count = saved.m_128445_("Count");
        if (saved.m_128425_("tag", 10)) this.tag = saved.m_128469_("tag").m_6426_();
    }

    public static ItemStack m_41712_(CompoundTag saved) { // of
        try { return new ItemStack(saved); } catch (RuntimeException e) { return f_41583_; }
    }

    public CompoundTag m_41739_(CompoundTag out) { // save
        ResourceLocation id = m_41720_().standinId;
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        out.m_128344_("Count", (byte) count);
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    public boolean m_41619_() { return item == null || item == Items.f_41852_ || count <= 0; } // isEmpty
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; } // getItem
    public boolean m_150930_(Item other) { return m_41720_() == other; } // is
    public int m_41613_() { return m_41619_() ? 0 : count; } // getCount
    public void m_41764_(int n) { count = n; } // setCount
    public void m_41769_(int n) { count += n; } // grow
    public void m_41774_(int n) { count -= n; } // shrink
    public int m_41741_() { return m_41720_().m_41459_(); } // getMaxStackSize
    /**
     * Only the size limit counts here; Minecraft also calls a damaged damageable stack
     * unstackable.
     */
    public boolean m_41753_() { return m_41741_() > 1; } // isStackable

    public ItemStack m_41777_() { // copy
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    public ItemStack m_255036_(int n) { // copyWithCount
        if (m_41619_()) return f_41583_;
        ItemStack copy = m_41777_();
        copy.count = n;
        return copy;
    }

    public ItemStack m_41620_(int n) { // split
        int taken = Math.min(n, m_41613_());
        ItemStack out = m_255036_(taken);
        m_41774_(taken);
        return out;
    }

    public CompoundTag m_41783_() { return tag; } // getTag
    public ItemStack m_41671_(net.minecraft.world.level.Level level, net.minecraft.world.entity.LivingEntity entity) { return m_41720_().m_5922_(this, level, entity); } // finishUsingItem
    public boolean m_41782_() { return tag != null; } // hasTag
    /**
     * Stores the tag as given, whereas Minecraft also re-clamps the damage value of a damageable
     * item.
     */
    public void m_41751_(CompoundTag t) { tag = t; } // setTag
    public CompoundTag m_41784_() { if (tag == null) tag = new CompoundTag(); return tag; } // getOrCreateTag

    public static boolean m_41656_(ItemStack a, ItemStack b) { return a.m_150930_(b.m_41720_()); } // isSameItem
    public static boolean m_150942_(ItemStack a, ItemStack b) { return a.m_150930_(b.m_41720_()) && (a.m_41619_() && b.m_41619_() || Objects.equals(a.tag, b.tag)); } // isSameItemSameTags
    public static boolean m_41728_(ItemStack a, ItemStack b) { // matches
        if (a == b) return true;
        return a.m_41613_() == b.m_41613_() && m_150942_(a, b);
    }

    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
