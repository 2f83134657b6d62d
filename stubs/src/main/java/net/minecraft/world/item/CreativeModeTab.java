// Stand-in for Minecraft 1.20.1: a creative tab with a title, an icon and its display items.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    public ResourceLocation standinId; // set when registered
    private final Component title;
    private final Supplier<ItemStack> icon;
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Builder b) { title = b.title; icon = b.icon; generator = b.generator; }

    public static Builder builder() { return new Builder(); }

    public Component m_40786_() { return title; } // getDisplayName
    public ItemStack m_40787_() { return icon.get(); } // getIconItem

    /** The items the tab shows, in the order its generator gives them. */
    public List<ItemStack> standinDisplayItems() {
        List<ItemStack> out = new ArrayList<>();
        // The generator always gets permissions off and no feature set or registry lookup, and a
        // plain list collects its output, keeping repeated stacks or counts other than one that
        // Minecraft's builder rejects.
        generator.accept(new ItemDisplayParameters(false), out::add);
        return out;
    }

    public static class Builder {
        private Component title;
        private Supplier<ItemStack> icon = () -> ItemStack.f_41583_;
        private DisplayItemsGenerator generator = (p, o) -> {};

        public Builder m_257941_(Component title) { this.title = title; return this; } // title
        public Builder m_257737_(Supplier<ItemStack> icon) { this.icon = icon; return this; } // icon
        public Builder m_257501_(DisplayItemsGenerator generator) { this.generator = generator; return this; } // displayItems
        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); } // build
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public record ItemDisplayParameters(boolean hasPermissions) {}

    @FunctionalInterface
    public interface Output {
        void m_246342_(ItemStack stack); // accept(ItemStack)

        default void m_246326_(ItemLike item) { m_246342_(new ItemStack(item)); } // accept(ItemLike)
    }
}
