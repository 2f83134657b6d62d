/*
 * Declares every item of the mod in one DeferredRegister under the tvduevolution namespace:
 * character syringes tied to a SyringeItem.Form, plain uranium materials, spawn eggs tied to
 * ModEntities types, single tools, DNA laboratory samples, DNA and flesh, and block items for
 * ModBlocks blocks. Each field holds only a supplier, and nothing is constructed until Forge fires
 * the item registry event. After that event, each RegistryObject's get() returns the one shared
 * instance. Static fields run top to bottom when the class loads, so ITEMS must stay above every
 * register call. Block items read their block inside the supplier, which works because Forge
 * registers blocks before items.
 */
package com.garnorio.tvduevolution.registry;

import com.garnorio.tvduevolution.dna.BloodSampleItem;
import com.garnorio.tvduevolution.dna.DNAItem;
import com.garnorio.tvduevolution.dna.FleshItem;
import com.garnorio.tvduevolution.item.BackpackItem;
import com.garnorio.tvduevolution.item.InfiniteSlipperItem;
import com.garnorio.tvduevolution.item.MagicBattleWandItem;
import com.garnorio.tvduevolution.item.MetalBatItem;
import com.garnorio.tvduevolution.item.SyringeItem;
import com.garnorio.tvduevolution.item.VervainTalismanItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds static registrations only. Touching any field, including ITEMS to attach it to an event
 * bus, runs the whole static initializer first, so every entry below is queued before the register
 * is attached.
 */
public final class ModItems {
    /**
     * Each name becomes a path under this namespace, so "metal_bat" is tvduevolution:metal_bat.
     * Names must be lowercase resource paths and unique within the register, because a repeat is
     * rejected with an exception at class load. These ids are written into saved inventories, so
     * changing a string here drops existing stacks rather than renaming them.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "tvduevolution");

    /**
     * Every syringe is built the same way: a fresh Properties with m_41487_(16) and one Form
     * constant, registered under that constant's name in lowercase plus "_syringe". Differences
     * between syringes come from the Form handed to SyringeItem, not from these properties.
     */
    public static final RegistryObject<Item> STEFAN_SYRINGE = ITEMS.register("stefan_syringe",
            () -> new SyringeItem(new Item.Properties().m_41487_(16), SyringeItem.Form.STEFAN));

    public static final RegistryObject<Item> DAMON_SYRINGE = ITEMS.register("damon_syringe",
            () -> new SyringeItem(new Item.Properties().m_41487_(16), SyringeItem.Form.DAMON));

    public static final RegistryObject<Item> KATHERINE_SYRINGE = ITEMS.register("katherine_syringe",
            () -> new SyringeItem(new Item.Properties().m_41487_(16), SyringeItem.Form.KATHERINE));

    public static final RegistryObject<Item> KLAUS_SYRINGE = ITEMS.register("klaus_syringe",
            () -> new SyringeItem(new Item.Properties().m_41487_(16), SyringeItem.Form.KLAUS));

    public static final RegistryObject<Item> REBEKAH_SYRINGE = ITEMS.register("rebekah_syringe",
            () -> new SyringeItem(new Item.Properties().m_41487_(16), SyringeItem.Form.REBEKAH));

    public static final RegistryObject<Item> ELIJAH_SYRINGE = ITEMS.register("elijah_syringe",
            () -> new SyringeItem(new Item.Properties().m_41487_(16), SyringeItem.Form.ELIJAH));

    public static final RegistryObject<Item> FINN_SYRINGE = ITEMS.register("finn_syringe",
            () -> new SyringeItem(new Item.Properties().m_41487_(16), SyringeItem.Form.FINN));

    public static final RegistryObject<Item> FREYA_SYRINGE = ITEMS.register("freya_syringe",
            () -> new SyringeItem(new Item.Properties().m_41487_(16), SyringeItem.Form.FREYA));

    public static final RegistryObject<Item> MIKAEL_SYRINGE = ITEMS.register("mikael_syringe",
            () -> new SyringeItem(new Item.Properties().m_41487_(16), SyringeItem.Form.MIKAEL));

    public static final RegistryObject<Item> ELENA_SYRINGE = ITEMS.register("elena_syringe",
            () -> new SyringeItem(new Item.Properties().m_41487_(16), SyringeItem.Form.ELENA));

    public static final RegistryObject<Item> MARCEL_SYRINGE = ITEMS.register("marcel_syringe",
            () -> new SyringeItem(new Item.Properties().m_41487_(16), SyringeItem.Form.MARCEL));

    public static final RegistryObject<Item> LUCIEN_SYRINGE = ITEMS.register("lucien_syringe",
            () -> new SyringeItem(new Item.Properties().m_41487_(16), SyringeItem.Form.LUCIEN));

    public static final RegistryObject<Item> HOPE_SYRINGE = ITEMS.register("hope_syringe",
            () -> new SyringeItem(new Item.Properties().m_41487_(16), SyringeItem.Form.HOPE));

    public static final RegistryObject<Item> KOL_SYRINGE = ITEMS.register("kol_syringe",
            () -> new SyringeItem(new Item.Properties().m_41487_(16), SyringeItem.Form.KOL));

    public static final RegistryObject<Item> CAROLINE_SYRINGE = ITEMS.register("caroline_syringe",
            () -> new SyringeItem(new Item.Properties().m_41487_(16), SyringeItem.Form.CAROLINE));

    /**
     * The human Caroline form is a separate constant and item from CAROLINE above, so the ids
     * caroline_syringe and caroline_human_syringe coexist.
     */
    public static final RegistryObject<Item> CAROLINE_HUMAN_SYRINGE = ITEMS.register("caroline_human_syringe",
            () -> new SyringeItem(new Item.Properties().m_41487_(16), SyringeItem.Form.CAROLINE_HUMAN));

    /**
     * ALARIC_ENHANCED pairs with the alaric_enhanced_syringe id and has no plain Alaric
     * counterpart here. The spawn eggs below cover both ALARIC_ENHANCED and ALARIC_HUMAN.
     */
    public static final RegistryObject<Item> ALARIC_ENHANCED_SYRINGE = ITEMS.register("alaric_enhanced_syringe",
            () -> new SyringeItem(new Item.Properties().m_41487_(16), SyringeItem.Form.ALARIC_ENHANCED));

    public static final RegistryObject<Item> HAYLEY_WEREWOLF_SYRINGE = ITEMS.register("hayley_werewolf_syringe",
            () -> new SyringeItem(new Item.Properties().m_41487_(16), SyringeItem.Form.HAYLEY_WEREWOLF));

    public static final RegistryObject<Item> TYLER_WEREWOLF_SYRINGE = ITEMS.register("tyler_werewolf_syringe",
            () -> new SyringeItem(new Item.Properties().m_41487_(16), SyringeItem.Form.TYLER_WEREWOLF));

    /**
     * HYBRID and ORIGINAL_HYBRID are two distinct Form constants, each with its own item,
     * following the same pattern as the character syringes.
     */
    public static final RegistryObject<Item> HYBRID_SYRINGE = ITEMS.register("hybrid_syringe",
            () -> new SyringeItem(new Item.Properties().m_41487_(16), SyringeItem.Form.HYBRID));

    public static final RegistryObject<Item> ORIGINAL_HYBRID_SYRINGE = ITEMS.register("original_hybrid_syringe",
            () -> new SyringeItem(new Item.Properties().m_41487_(16), SyringeItem.Form.ORIGINAL_HYBRID));

    /**
     * A plain Item with default Properties and no subclass, so shard and ingot have only vanilla
     * Item behaviour and differ only by id.
     */
    public static final RegistryObject<Item> URANIUM_SHARD = ITEMS.register("uranium_shard",
            () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> URANIUM_INGOT = ITEMS.register("uranium_ingot",
            () -> new Item(new Item.Properties()));

    /**
     * ForgeSpawnEggItem receives the entity RegistryObject itself, not its get(), because it takes
     * a supplier and resolves the entity type only when needed. This lets the egg register without
     * depending on entity registration order. The two ints are the egg's base and spot colours.
     */
    public static final RegistryObject<Item> VAMPIRE_VILLAGER_SPAWN_EGG = ITEMS.register("vampire_villager_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.VAMPIRE_VILLAGER, 0x5B2630, 0xA9A9B2,
                    new Item.Properties()));

    public static final RegistryObject<Item> DAMON_SPAWN_EGG = ITEMS.register("damon_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.DAMON_SALVATORE, 0x2B2B35, 0x8C1111,
                    new Item.Properties()));

    public static final RegistryObject<Item> STEFAN_SPAWN_EGG = ITEMS.register("stefan_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.STEFAN_SALVATORE, 0x4A4F59, 0x6B1010,
                    new Item.Properties()));

    public static final RegistryObject<Item> KATHERINE_SPAWN_EGG = ITEMS.register("katherine_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.KATHERINE_PIERCE, 0x3A2638, 0xB21F3A,
                    new Item.Properties()));

    public static final RegistryObject<Item> ELENA_SPAWN_EGG = ITEMS.register("elena_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.ELENA_GILBERT, 0x6B5745, 0xD9C2A3,
                    new Item.Properties()));

    public static final RegistryObject<Item> KLAUS_SPAWN_EGG = ITEMS.register("klaus_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.KLAUS_MIKAELSON, 0x4B3030, 0xD8A64A,
                    new Item.Properties()));

    public static final RegistryObject<Item> ELIJAH_SPAWN_EGG = ITEMS.register("elijah_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.ELIJAH_MIKAELSON, 0x20242C, 0xB7B9BE,
                    new Item.Properties()));

    public static final RegistryObject<Item> REBEKAH_SPAWN_EGG = ITEMS.register("rebekah_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.REBEKAH_MIKAELSON, 0x6B4562, 0xD4A7B6,
                    new Item.Properties()));

    public static final RegistryObject<Item> KOL_SPAWN_EGG = ITEMS.register("kol_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.KOL_MIKAELSON, 0x3E3C42, 0xA35D36,
                    new Item.Properties()));

    public static final RegistryObject<Item> FINN_SPAWN_EGG = ITEMS.register("finn_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.FINN_MIKAELSON, 0x353B40, 0xA7B0A5,
                    new Item.Properties()));

    public static final RegistryObject<Item> FREYA_SPAWN_EGG = ITEMS.register("freya_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.FREYA_MIKAELSON, 0x5C415D, 0xD6B36A,
                    new Item.Properties()));

    public static final RegistryObject<Item> MARCEL_SPAWN_EGG = ITEMS.register("marcel_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.MARCEL_GERARD, 0x22252A, 0xA22B2B,
                    new Item.Properties()));

    /**
     * Normal variant entities get their own eggs. MARCEL_GERARD_NORMAL here and
     * LUCIAN_CASTLE_NORMAL below each pair with a separate *_normal_spawn_egg id.
     */
    public static final RegistryObject<Item> MARCEL_NORMAL_SPAWN_EGG = ITEMS.register("marcel_normal_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.MARCEL_GERARD_NORMAL, 0x34363C, 0x8B3A3A,
                    new Item.Properties()));

    /**
     * The item id uses lucien while the entity field is LUCIAN_CASTLE. The egg is linked to its
     * entity by the field passed here, not by the string.
     */
    public static final RegistryObject<Item> LUCIEN_SPAWN_EGG = ITEMS.register("lucien_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.LUCIAN_CASTLE, 0x252229, 0x7E3D9C,
                    new Item.Properties()));

    public static final RegistryObject<Item> LUCIEN_NORMAL_SPAWN_EGG = ITEMS.register("lucien_normal_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.LUCIAN_CASTLE_NORMAL, 0x3A343C, 0x9B6A9F,
                    new Item.Properties()));

    public static final RegistryObject<Item> ALARIC_SPAWN_EGG = ITEMS.register("alaric_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.ALARIC_ENHANCED, 0x544B36, 0xD0C08A,
                    new Item.Properties()));

    public static final RegistryObject<Item> HAYLEY_WEREWOLF_SPAWN_EGG = ITEMS.register("hayley_werewolf_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.HAYLEY_WEREWOLF, 0x493F39, 0x9D6C3E,
                    new Item.Properties()));

    /**
     * The Hayley eggs share the first colour 0x493F39 and differ only in the second, just as the
     * two Tyler eggs share 0x3C3531. The first argument alone decides which entity type spawns.
     */
    public static final RegistryObject<Item> HAYLEY_HYBRID_SPAWN_EGG = ITEMS.register("hayley_hybrid_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.HAYLEY_HYBRID, 0x493F39, 0x8A1E33,
                    new Item.Properties()));

    public static final RegistryObject<Item> TYLER_WEREWOLF_SPAWN_EGG = ITEMS.register("tyler_werewolf_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.TYLER_WEREWOLF, 0x3C3531, 0x7B5B36,
                    new Item.Properties()));

    public static final RegistryObject<Item> TYLER_HYBRID_SPAWN_EGG = ITEMS.register("tyler_hybrid_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.TYLER_HYBRID, 0x3C3531, 0x77252E,
                    new Item.Properties()));

    public static final RegistryObject<Item> CAROLINE_HUMAN_SPAWN_EGG = ITEMS.register("caroline_human_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.CAROLINE_HUMAN, 0x8B6F75, 0xD7C1A8,
                    new Item.Properties()));

    public static final RegistryObject<Item> CAROLINE_VAMPIRE_SPAWN_EGG = ITEMS.register("caroline_vampire_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.CAROLINE_VAMPIRE, 0x6D5B67, 0xB22D4D,
                    new Item.Properties()));

    public static final RegistryObject<Item> ALARIC_HUMAN_SPAWN_EGG = ITEMS.register("alaric_human_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.ALARIC_HUMAN, 0x4A4741, 0xB89D7A,
                    new Item.Properties()));

    public static final RegistryObject<Item> MIKAEL_SPAWN_EGG = ITEMS.register("mikael_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.MIKAEL_MIKAELSON, 0x303237, 0xD1A75A,
                    new Item.Properties()));

    public static final RegistryObject<Item> HOPE_SPAWN_EGG = ITEMS.register("hope_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.HOPE_MIKAELSON, 0x5B4B67, 0xBDAA59,
                    new Item.Properties()));

    public static final RegistryObject<Item> BACKPACK = ITEMS.register("backpack",
            () -> new BackpackItem(new Item.Properties().m_41487_(1)));

    /**
     * Registered as mob_battle_wand. The id, not the class name MagicBattleWandItem, is what save
     * data and lookups by name use.
     */
    public static final RegistryObject<Item> MOB_BATTLE_WAND = ITEMS.register("mob_battle_wand",
            () -> new MagicBattleWandItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> INFINITE_SLIPPER = ITEMS.register("infinite_slipper",
            () -> new InfiniteSlipperItem(new Item.Properties().m_41487_(1)));

    /**
     * The block is fetched inside the supplier, which runs during item registration after blocks
     * already exist. Calling ModBlocks.URANIUM_ORE.get() at field initialisation would throw,
     * because the block is not registered yet. The item id is uranium_ore, without the _ITEM
     * suffix of the field.
     */
    public static final RegistryObject<Item> URANIUM_ORE_ITEM = ITEMS.register("uranium_ore",
            () -> new BlockItem(ModBlocks.URANIUM_ORE.get(),
                    new Item.Properties()));

    /**
     * A constructor reference works as the supplier only because VervainTalismanItem has a
     * no-argument constructor, so its Properties are chosen inside that class rather than here.
     */
    public static final RegistryObject<Item> VERVAIN_TALISMAN = ITEMS.register("vervain_talisman",
            VervainTalismanItem::new);

    /**
     * Same shape as the talisman: MetalBatItem builds its own Properties, so settings for the bat
     * are changed in its class.
     */
    public static final RegistryObject<Item> METAL_BAT = ITEMS.register("metal_bat",
            MetalBatItem::new);

    /**
     * DNA laboratory: the empty syringe takes blood samples, the machines turn them into DNA and
     * flesh. Each item class sets its own stack size.
     */
    public static final RegistryObject<Item> EMPTY_DNA_SYRINGE = ITEMS.register("empty_dna_syringe",
            () -> new Item(new Item.Properties().m_41487_(1)));

    /**
     * The generic sample and the ten named ones below are all BloodSampleItem with default
     * Properties and no per-character argument, unlike the syringes with their Form. The item
     * instances therefore differ only by registry id.
     */
    public static final RegistryObject<Item> BLOOD_SAMPLE = ITEMS.register("blood_sample",
            () -> new BloodSampleItem(new Item.Properties()));

    /**
     * Named samples exist for ten characters. Some characters that have a syringe, such as
     * Katherine or Elijah, have no sample item.
     */
    public static final RegistryObject<Item> STEFAN_BLOOD_SAMPLE = ITEMS.register("stefan_blood_sample",
            () -> new BloodSampleItem(new Item.Properties()));

    public static final RegistryObject<Item> DAMON_BLOOD_SAMPLE = ITEMS.register("damon_blood_sample",
            () -> new BloodSampleItem(new Item.Properties()));

    public static final RegistryObject<Item> KLAUS_BLOOD_SAMPLE = ITEMS.register("klaus_blood_sample",
            () -> new BloodSampleItem(new Item.Properties()));

    public static final RegistryObject<Item> REBEKAH_BLOOD_SAMPLE = ITEMS.register("rebekah_blood_sample",
            () -> new BloodSampleItem(new Item.Properties()));

    public static final RegistryObject<Item> ELENA_BLOOD_SAMPLE = ITEMS.register("elena_blood_sample",
            () -> new BloodSampleItem(new Item.Properties()));

    public static final RegistryObject<Item> MARCEL_BLOOD_SAMPLE = ITEMS.register("marcel_blood_sample",
            () -> new BloodSampleItem(new Item.Properties()));

    public static final RegistryObject<Item> LUCIEN_BLOOD_SAMPLE = ITEMS.register("lucien_blood_sample",
            () -> new BloodSampleItem(new Item.Properties()));

    public static final RegistryObject<Item> HOPE_BLOOD_SAMPLE = ITEMS.register("hope_blood_sample",
            () -> new BloodSampleItem(new Item.Properties()));

    public static final RegistryObject<Item> KOL_BLOOD_SAMPLE = ITEMS.register("kol_blood_sample",
            () -> new BloodSampleItem(new Item.Properties()));

    public static final RegistryObject<Item> CAROLINE_BLOOD_SAMPLE = ITEMS.register("caroline_blood_sample",
            () -> new BloodSampleItem(new Item.Properties()));

    /**
     * The four DNA grades share DNAItem and default Properties, so pure, partial, failed and
     * hybrid differ only by id and instance.
     */
    public static final RegistryObject<Item> PURE_DNA = ITEMS.register("pure_dna",
            () -> new DNAItem(new Item.Properties()));

    public static final RegistryObject<Item> PARTIAL_DNA = ITEMS.register("partial_dna",
            () -> new DNAItem(new Item.Properties()));

    public static final RegistryObject<Item> FAILED_DNA = ITEMS.register("failed_dna",
            () -> new DNAItem(new Item.Properties()));

    public static final RegistryObject<Item> HYBRID_DNA = ITEMS.register("hybrid_dna",
            () -> new DNAItem(new Item.Properties()));

    /**
     * Flesh follows the same pattern with FleshItem. Hybrid and original hybrid flesh match the
     * HYBRID and ORIGINAL_HYBRID syringe forms by name only.
     */
    public static final RegistryObject<Item> VAMPIRE_FLESH = ITEMS.register("vampire_flesh",
            () -> new FleshItem(new Item.Properties()));

    public static final RegistryObject<Item> WEREWOLF_FLESH = ITEMS.register("werewolf_flesh",
            () -> new FleshItem(new Item.Properties()));

    public static final RegistryObject<Item> HYBRID_FLESH = ITEMS.register("hybrid_flesh",
            () -> new FleshItem(new Item.Properties()));

    public static final RegistryObject<Item> ORIGINAL_HYBRID_FLESH = ITEMS.register("original_hybrid_flesh",
            () -> new FleshItem(new Item.Properties()));

    /**
     * Block items for the DNA laboratory blocks, each resolved inside its supplier like
     * URANIUM_ORE_ITEM.
     */
    public static final RegistryObject<Item> DNA_EXTRACTOR_ITEM = registerBlockItem("dna_extractor", ModBlocks.DNA_EXTRACTOR);

    /**
     * Passes the block RegistryObject rather than its value, and registerBlockItem resolves it
     * later. These lines therefore run at class load without touching the block registry.
     */
    public static final RegistryObject<Item> DNA_MIXER_ITEM = registerBlockItem("dna_mixer", ModBlocks.DNA_MIXER);

    public static final RegistryObject<Item> DNA_SYNTHESIZER_ITEM = registerBlockItem("dna_synthesizer", ModBlocks.DNA_SYNTHESIZER);

    public static final RegistryObject<Item> DNA_STORAGE_ITEM = registerBlockItem("dna_storage", ModBlocks.DNA_STORAGE);

    public static final RegistryObject<Item> DNA_INTEGRATION_ITEM = registerBlockItem("dna_integration", ModBlocks.DNA_INTEGRATION);

    /**
     * The beacon uses the same helper, so its item id is evolution_beacon and it carries default
     * Properties like the laboratory blocks.
     */
    public static final RegistryObject<Item> EVOLUTION_BEACON_ITEM = registerBlockItem("evolution_beacon", ModBlocks.EVOLUTION_BEACON);

    /**
     * Builds a BlockItem supplier that calls block.get() only when Forge runs it during item
     * registration. The name becomes the item id, and each caller passes the lowercase form of the
     * block field's name.
     */
    private static RegistryObject<Item> registerBlockItem(String name, RegistryObject<Block> block) {
        // A new Properties is created per call, so no two block items share one mutable Properties
        // object.
        return ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
    }

    /**
     * The private constructor keeps this a static holder with no instance state.
     */
    private ModItems() {
    }
}
