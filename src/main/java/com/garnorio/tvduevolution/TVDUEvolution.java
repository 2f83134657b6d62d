/*
 * Entry point of the mod. The loader builds this class once, and the constructor wires everything
 * up. The deferred registries and an attribute listener go on the mod event bus, and a capability
 * attacher and several static handler classes go on the global Forge bus. The constructor then
 * sets up the network channel. After that, the Forge bus delivers each entity creation to
 * attachCapabilities, and the mod bus delivers attribute creation to registerAttributes, which
 * pairs every custom entity type with its attribute set.
 */
package com.garnorio.tvduevolution;

import com.garnorio.tvduevolution.capability.VampireDataProvider;
import com.garnorio.tvduevolution.entity.ElenaGilbertEntity;
import com.garnorio.tvduevolution.entity.MikaelsonVampireEntity;
import com.garnorio.tvduevolution.entity.SalvatoreVampireEntity;
import com.garnorio.tvduevolution.entity.TVDUCharacterEntity;
import com.garnorio.tvduevolution.entity.VampireVillagerEntity;
import com.garnorio.tvduevolution.event.ArtifactCombatEvents;
import com.garnorio.tvduevolution.event.DNAEvents;
import com.garnorio.tvduevolution.event.EvolutionSystems;
import com.garnorio.tvduevolution.event.TVDUMenuSync;
import com.garnorio.tvduevolution.event.VampireEvents;
import com.garnorio.tvduevolution.item.MagicBattleWandItem;
import com.garnorio.tvduevolution.network.VampireNetwork;
import com.garnorio.tvduevolution.registry.ModBlockEntities;
import com.garnorio.tvduevolution.registry.ModBlocks;
import com.garnorio.tvduevolution.registry.ModCreativeTabs;
import com.garnorio.tvduevolution.registry.ModEffects;
import com.garnorio.tvduevolution.registry.ModEntities;
import com.garnorio.tvduevolution.registry.ModItems;
import com.garnorio.tvduevolution.registry.ModMenus;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The loader finds this class through the annotation and matches it by MODID.
 */
@Mod(TVDUEvolution.MODID)
public final class TVDUEvolution {
    public static final String MODID = "tvduevolution";

    /**
     * Runs once at load. Nothing here is registered directly: each step only subscribes to a bus,
     * and the actual entries are created later when those buses fire their events.
     */
    public TVDUEvolution() {
        // The mod bus carries lifecycle and registry events, while MinecraftForge.EVENT_BUS
        // carries gameplay events. Each listener below is put on the bus whose events it handles.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModEntities.ENTITIES.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModCreativeTabs.TABS.register(modBus);
        ModBlocks.BLOCKS.register(modBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modBus);
        ModEffects.EFFECTS.register(modBus);
        ModMenus.MENUS.register(modBus);
        // Attribute creation is a mod-bus event, so this listener must be added here rather than
        // on the Forge bus.
        modBus.addListener(this::registerAttributes);
        // A generic listener filtered to Entity receives only AttachCapabilitiesEvent for
        // entities, not for item stacks, chunks or other capability holders.
        MinecraftForge.EVENT_BUS.addGenericListener(Entity.class, this::attachCapabilities);
        // Registering a class instead of an instance subscribes only its static event-handler
        // methods.
        MinecraftForge.EVENT_BUS.register(VampireEvents.class);
        MinecraftForge.EVENT_BUS.register(EvolutionSystems.class);
        MinecraftForge.EVENT_BUS.register(TVDUMenuSync.class);
        MinecraftForge.EVENT_BUS.register(ArtifactCombatEvents.class);
        MinecraftForge.EVENT_BUS.register(DNAEvents.class);
        MinecraftForge.EVENT_BUS.register(MagicBattleWandItem.MobBattleManager.class);
        // Called once at construction so the channel and its packets exist before any connection
        // is made.
        VampireNetwork.register();
    }

    /**
     * Only living entities get the data, and each one gets its own new provider, so no state is
     * shared between entities. Other entities pass through with nothing attached.
     */
    private void attachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof LivingEntity) {
            event.addCapability(VampireDataProvider.ID, new VampireDataProvider());
        }
    }

    /**
     * Types that share an entity class are told apart by the Profile passed to that class's
     * attribute factory, so each profile gets its own attribute set.
     */
    private void registerAttributes(EntityAttributeCreationEvent event) {
        // Every living entity type in ModEntities needs one put here.
        event.put(ModEntities.VAMPIRE_VILLAGER.get(), VampireVillagerEntity.m_35503_().m_22265_());
        event.put(ModEntities.DAMON_SALVATORE.get(), SalvatoreVampireEntity.createAttributes(SalvatoreVampireEntity.Profile.DAMON).m_22265_());
        event.put(ModEntities.STEFAN_SALVATORE.get(), SalvatoreVampireEntity.createAttributes(SalvatoreVampireEntity.Profile.STEFAN).m_22265_());
        event.put(ModEntities.KATHERINE_PIERCE.get(), SalvatoreVampireEntity.createAttributes(SalvatoreVampireEntity.Profile.KATHERINE).m_22265_());
        event.put(ModEntities.ELENA_GILBERT.get(), ElenaGilbertEntity.createAttributes().m_22265_());
        event.put(ModEntities.KLAUS_MIKAELSON.get(), MikaelsonVampireEntity.createAttributes(MikaelsonVampireEntity.Profile.KLAUS).m_22265_());
        event.put(ModEntities.ELIJAH_MIKAELSON.get(), MikaelsonVampireEntity.createAttributes(MikaelsonVampireEntity.Profile.ELIJAH).m_22265_());
        event.put(ModEntities.REBEKAH_MIKAELSON.get(), MikaelsonVampireEntity.createAttributes(MikaelsonVampireEntity.Profile.REBEKAH).m_22265_());
        event.put(ModEntities.KOL_MIKAELSON.get(), MikaelsonVampireEntity.createAttributes(MikaelsonVampireEntity.Profile.KOL).m_22265_());
        event.put(ModEntities.FINN_MIKAELSON.get(), MikaelsonVampireEntity.createAttributes(MikaelsonVampireEntity.Profile.FINN).m_22265_());
        event.put(ModEntities.FREYA_MIKAELSON.get(), MikaelsonVampireEntity.createAttributes(MikaelsonVampireEntity.Profile.FREYA).m_22265_());
        event.put(ModEntities.MARCEL_GERARD.get(), TVDUCharacterEntity.createAttributes(TVDUCharacterEntity.Profile.MARCEL_GERARD).m_22265_());
        event.put(ModEntities.MARCEL_GERARD_NORMAL.get(), TVDUCharacterEntity.createAttributes(TVDUCharacterEntity.Profile.MARCEL_GERARD_NORMAL).m_22265_());
        event.put(ModEntities.LUCIAN_CASTLE.get(), TVDUCharacterEntity.createAttributes(TVDUCharacterEntity.Profile.LUCIAN_CASTLE).m_22265_());
        event.put(ModEntities.LUCIAN_CASTLE_NORMAL.get(), TVDUCharacterEntity.createAttributes(TVDUCharacterEntity.Profile.LUCIAN_CASTLE_NORMAL).m_22265_());
        event.put(ModEntities.ALARIC_ENHANCED.get(), TVDUCharacterEntity.createAttributes(TVDUCharacterEntity.Profile.ALARIC_ENHANCED).m_22265_());
        event.put(ModEntities.HAYLEY_WEREWOLF.get(), TVDUCharacterEntity.createAttributes(TVDUCharacterEntity.Profile.HAYLEY_WEREWOLF).m_22265_());
        event.put(ModEntities.HAYLEY_HYBRID.get(), TVDUCharacterEntity.createAttributes(TVDUCharacterEntity.Profile.HAYLEY_HYBRID).m_22265_());
        event.put(ModEntities.TYLER_WEREWOLF.get(), TVDUCharacterEntity.createAttributes(TVDUCharacterEntity.Profile.TYLER_WEREWOLF).m_22265_());
        event.put(ModEntities.TYLER_HYBRID.get(), TVDUCharacterEntity.createAttributes(TVDUCharacterEntity.Profile.TYLER_HYBRID).m_22265_());
        event.put(ModEntities.CAROLINE_HUMAN.get(), TVDUCharacterEntity.createAttributes(TVDUCharacterEntity.Profile.CAROLINE_HUMAN).m_22265_());
        event.put(ModEntities.CAROLINE_VAMPIRE.get(), TVDUCharacterEntity.createAttributes(TVDUCharacterEntity.Profile.CAROLINE_VAMPIRE).m_22265_());
        event.put(ModEntities.ALARIC_HUMAN.get(), TVDUCharacterEntity.createAttributes(TVDUCharacterEntity.Profile.ALARIC_HUMAN).m_22265_());
        event.put(ModEntities.MIKAEL_MIKAELSON.get(), TVDUCharacterEntity.createAttributes(TVDUCharacterEntity.Profile.MIKAEL_MIKAELSON).m_22265_());
        event.put(ModEntities.HOPE_MIKAELSON.get(), TVDUCharacterEntity.createAttributes(TVDUCharacterEntity.Profile.HOPE_MIKAELSON).m_22265_());
    }
}
