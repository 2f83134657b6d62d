/*
 * Registers every character entity type through a deferred entity register, all as CREATURE with
 * the same size and numeric builder values. Five entity classes back twenty-five types, and
 * SalvatoreVampireEntity, MikaelsonVampireEntity and TVDUCharacterEntity are each shared by
 * several types. Each type's factory lambda captures the Profile that every entity spawned from
 * that type is built with. The family and character helpers repeat one builder chain and derive
 * the final id string from the registry id. The entries written out by hand spell that string out
 * themselves.
 */
package com.garnorio.tvduevolution.registry;

import com.garnorio.tvduevolution.entity.ElenaGilbertEntity;
import com.garnorio.tvduevolution.entity.MikaelsonVampireEntity;
import com.garnorio.tvduevolution.entity.SalvatoreVampireEntity;
import com.garnorio.tvduevolution.entity.TVDUCharacterEntity;
import com.garnorio.tvduevolution.entity.VampireVillagerEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {

    /**
     * ENTITIES must be declared above the fields that call family and character. Those calls run
     * during static initialization in textual order, so a later declaration would leave ENTITIES
     * null.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "tvduevolution");

    /**
     * This is the only entry built from a constructor reference, and its chain omits the
     * m_20720_() call that every other type here makes.
     */
    public static final RegistryObject<EntityType<VampireVillagerEntity>> VAMPIRE_VILLAGER = ENTITIES.register("vampire_villager",
            () -> EntityType.Builder.m_20704_(VampireVillagerEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.6F, 1.95F)
                    .m_20702_(32)
                    .m_20717_(1)
                    .m_20712_("tvduevolution:vampire_villager"));

    /**
     * The explicit type argument fixes the builder's entity type for the (t, l) lambda factory.
     * The lambda hard-wires Profile.DAMON, so the one SalvatoreVampireEntity class serves Damon,
     * Stefan and Katherine, told apart only by profile.
     */
    public static final RegistryObject<EntityType<SalvatoreVampireEntity>> DAMON_SALVATORE = ENTITIES.register("damon_salvatore",
            () -> EntityType.Builder.<SalvatoreVampireEntity>m_20704_((t, l) -> new SalvatoreVampireEntity(t, l, SalvatoreVampireEntity.Profile.DAMON), MobCategory.CREATURE)
                    .m_20699_(0.6F, 1.95F)
                    .m_20702_(32)
                    .m_20717_(1)
                    .m_20720_()
                    .m_20712_("tvduevolution:damon_salvatore"));

    public static final RegistryObject<EntityType<SalvatoreVampireEntity>> STEFAN_SALVATORE = ENTITIES.register("stefan_salvatore",
            () -> EntityType.Builder.<SalvatoreVampireEntity>m_20704_((t, l) -> new SalvatoreVampireEntity(t, l, SalvatoreVampireEntity.Profile.STEFAN), MobCategory.CREATURE)
                    .m_20699_(0.6F, 1.95F)
                    .m_20702_(32)
                    .m_20717_(1)
                    .m_20720_()
                    .m_20712_("tvduevolution:stefan_salvatore"));

    /**
     * In these hand-written entries, the string passed to m_20712_ has to be kept equal to
     * "tvduevolution:" plus the register name by hand.
     */
    public static final RegistryObject<EntityType<SalvatoreVampireEntity>> KATHERINE_PIERCE = ENTITIES.register("katherine_pierce",
            () -> EntityType.Builder.<SalvatoreVampireEntity>m_20704_((t, l) -> new SalvatoreVampireEntity(t, l, SalvatoreVampireEntity.Profile.KATHERINE), MobCategory.CREATURE)
                    .m_20699_(0.6F, 1.95F)
                    .m_20702_(32)
                    .m_20717_(1)
                    .m_20720_()
                    .m_20712_("tvduevolution:katherine_pierce"));

    public static final RegistryObject<EntityType<ElenaGilbertEntity>> ELENA_GILBERT = ENTITIES.register("elena_gilbert",
            () -> EntityType.Builder.m_20704_(ElenaGilbertEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.6F, 1.95F)
                    .m_20702_(32)
                    .m_20717_(1)
                    .m_20720_()
                    .m_20712_("tvduevolution:elena_gilbert"));

    /**
     * The id is both the registry name and, prefixed with the mod namespace, the m_20712_ string,
     * so the two cannot drift apart. For example, family("kol_mikaelson", KOL) registers a type
     * whose factory builds MikaelsonVampireEntity with KOL and passes
     * "tvduevolution:kol_mikaelson".
     */
    private static RegistryObject<EntityType<MikaelsonVampireEntity>> family(String id, MikaelsonVampireEntity.Profile p) {
        return ENTITIES.register(id,
                () -> EntityType.Builder.<MikaelsonVampireEntity>m_20704_((t, l) -> new MikaelsonVampireEntity(t, l, p), MobCategory.CREATURE)
                        .m_20699_(0.6F, 1.95F)
                        .m_20702_(32)
                        .m_20717_(1)
                        .m_20720_()
                        .m_20712_("tvduevolution:" + id));
    }

    public static final RegistryObject<EntityType<MikaelsonVampireEntity>> KLAUS_MIKAELSON = family("klaus_mikaelson", MikaelsonVampireEntity.Profile.KLAUS);
    public static final RegistryObject<EntityType<MikaelsonVampireEntity>> ELIJAH_MIKAELSON = family("elijah_mikaelson", MikaelsonVampireEntity.Profile.ELIJAH);
    public static final RegistryObject<EntityType<MikaelsonVampireEntity>> REBEKAH_MIKAELSON = family("rebekah_mikaelson", MikaelsonVampireEntity.Profile.REBEKAH);
    public static final RegistryObject<EntityType<MikaelsonVampireEntity>> KOL_MIKAELSON = family("kol_mikaelson", MikaelsonVampireEntity.Profile.KOL);
    public static final RegistryObject<EntityType<MikaelsonVampireEntity>> FINN_MIKAELSON = family("finn_mikaelson", MikaelsonVampireEntity.Profile.FINN);
    public static final RegistryObject<EntityType<MikaelsonVampireEntity>> FREYA_MIKAELSON = family("freya_mikaelson", MikaelsonVampireEntity.Profile.FREYA);

    /**
     * Does the same as family but for TVDUCharacterEntity: the captured profile alone decides
     * which character each of the fourteen types below spawns.
     */
    private static RegistryObject<EntityType<TVDUCharacterEntity>> character(String id, TVDUCharacterEntity.Profile p) {
        return ENTITIES.register(id,
                () -> EntityType.Builder.<TVDUCharacterEntity>m_20704_((t, l) -> new TVDUCharacterEntity(t, l, p), MobCategory.CREATURE)
                        .m_20699_(0.6F, 1.95F)
                        .m_20702_(32)
                        .m_20717_(1)
                        .m_20720_()
                        .m_20712_("tvduevolution:" + id));
    }

    /**
     * Alternate forms such as the normal, human, werewolf and hybrid variants are separate types
     * with their own Profile and registry id, not a state switched on one entity.
     */
    public static final RegistryObject<EntityType<TVDUCharacterEntity>> MARCEL_GERARD = character("marcel_gerard",
            TVDUCharacterEntity.Profile.MARCEL_GERARD);
    public static final RegistryObject<EntityType<TVDUCharacterEntity>> MARCEL_GERARD_NORMAL = character("marcel_gerard_normal",
            TVDUCharacterEntity.Profile.MARCEL_GERARD_NORMAL);
    public static final RegistryObject<EntityType<TVDUCharacterEntity>> LUCIAN_CASTLE = character("lucian_castle",
            TVDUCharacterEntity.Profile.LUCIAN_CASTLE);
    public static final RegistryObject<EntityType<TVDUCharacterEntity>> LUCIAN_CASTLE_NORMAL = character("lucian_castle_normal",
            TVDUCharacterEntity.Profile.LUCIAN_CASTLE_NORMAL);
    public static final RegistryObject<EntityType<TVDUCharacterEntity>> ALARIC_ENHANCED = character("alaric_enhanced",
            TVDUCharacterEntity.Profile.ALARIC_ENHANCED);
    public static final RegistryObject<EntityType<TVDUCharacterEntity>> HAYLEY_WEREWOLF = character("hayley_werewolf",
            TVDUCharacterEntity.Profile.HAYLEY_WEREWOLF);
    public static final RegistryObject<EntityType<TVDUCharacterEntity>> HAYLEY_HYBRID = character("hayley_hybrid",
            TVDUCharacterEntity.Profile.HAYLEY_HYBRID);
    public static final RegistryObject<EntityType<TVDUCharacterEntity>> TYLER_WEREWOLF = character("tyler_werewolf",
            TVDUCharacterEntity.Profile.TYLER_WEREWOLF);
    public static final RegistryObject<EntityType<TVDUCharacterEntity>> TYLER_HYBRID = character("tyler_hybrid",
            TVDUCharacterEntity.Profile.TYLER_HYBRID);
    public static final RegistryObject<EntityType<TVDUCharacterEntity>> CAROLINE_HUMAN = character("caroline_human",
            TVDUCharacterEntity.Profile.CAROLINE_HUMAN);
    public static final RegistryObject<EntityType<TVDUCharacterEntity>> CAROLINE_VAMPIRE = character("caroline_vampire",
            TVDUCharacterEntity.Profile.CAROLINE_VAMPIRE);
    public static final RegistryObject<EntityType<TVDUCharacterEntity>> ALARIC_HUMAN = character("alaric_human",
            TVDUCharacterEntity.Profile.ALARIC_HUMAN);
    /**
     * Mikael goes through character, so this type spawns a TVDUCharacterEntity rather than a
     * MikaelsonVampireEntity like the six family types above.
     */
    public static final RegistryObject<EntityType<TVDUCharacterEntity>> MIKAEL_MIKAELSON = character("mikael_mikaelson",
            TVDUCharacterEntity.Profile.MIKAEL_MIKAELSON);
    public static final RegistryObject<EntityType<TVDUCharacterEntity>> HOPE_MIKAELSON = character("hope_mikaelson",
            TVDUCharacterEntity.Profile.HOPE_MIKAELSON);

    private ModEntities() {}
}
