// Stand-in for Forge 47: the host that loads mods as FML does and runs an integrated server; used by tests and main.
package net.minecraftforge.standin;

import com.mojang.authlib.GameProfile;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Loads the mods on one thread in the fixed order of MOD_CLASSES, not in the dependency order FML
 * takes from mods.toml, then ticks client and server on that same thread.
 */
public final class Host {
    /** Mod entry classes in load order: the TVDU stand-in first, since the mod depends on it. */
    private static final String[] MOD_CLASSES = { "net.mcreator.tvdu.TvduMod", "com.garnorio.tvduevolution.TVDUEvolution" };
    private static final Map<String, Object> MODS = new LinkedHashMap<>();
    private static final Map<String, FMLJavaModLoadingContext> CONTEXTS = new LinkedHashMap<>();
    private static final List<KeyMapping> KEY_MAPPINGS = new ArrayList<>();
    private static final Map<EntityType<?>, EntityRendererProvider<?>> RENDERERS = new LinkedHashMap<>();
    private static boolean booted;
    private static MinecraftServer server;

    private Host() {}

    /** Loads the mods once per JVM: construction, event subscribers, registries, attributes and client setup. */
    public static synchronized void boot() {
        if (booted) return;
        booted = true;
        for (String name : MOD_CLASSES) construct(name);
        postToMods(new RegisterCapabilitiesEvent());
        for (ForgeRegistry<?> registry : ForgeRegistries.standinOrder()) postToMods(new RegisterEvent(registry));
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new LinkedHashMap<>();
        postToMods(new EntityAttributeCreationEvent(attributes));
        attributes.forEach((type, supplier) -> type.standinAttributes = supplier);
        // Each mod gets FMLClientSetupEvent in turn on this thread, whereas FML dispatches it to
        // mods in parallel on worker threads; no FMLCommonSetupEvent is posted here.
        postToMods(new FMLClientSetupEvent());
        postToMods(new RegisterKeyMappingsEvent(KEY_MAPPINGS));
        postToMods(new EntityRenderersEvent.RegisterRenderers(RENDERERS));
        Objects.requireNonNull(Items.f_41852_); // vanilla items are made before the freeze, as in Bootstrap
        Item.standinFrozen = true;
    }

    private static void construct(String className) {
        try {
            Class<?> cls = Class.forName(className);
            Mod mod = cls.getAnnotation(Mod.class);
            if (mod == null) throw new IllegalStateException(className + " has no @Mod");
            FMLJavaModLoadingContext ctx = new FMLJavaModLoadingContext(mod.value(), new EventBus());
            CONTEXTS.put(mod.value(), ctx);
            FMLJavaModLoadingContext.standinSet(ctx);
            try {
                MODS.put(mod.value(), cls.getDeclaredConstructor().newInstance());
                // Subscribers are found by loading the classes under the mod class's package, not
                // from FML's scan of the whole mod file, so a subscriber in another package is
                // never registered.
                for (Class<?> c : classesOf(cls)) {
                    Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                    if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(mod.value()))) continue;
                    if (!Arrays.asList(sub.value()).contains(DistExecutor.DIST)) continue;
                    sub.bus().bus().get().register(c);
                }
            } finally {
                FMLJavaModLoadingContext.standinSet(null);
            }
        } catch (java.lang.reflect.InvocationTargetException e) {
            // A failing mod constructor stops loading at once here, while FML gathers loading
            // errors and reports them together.
            throw new IllegalStateException("Failed to construct mod " + className, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to load mod " + className, e);
        }
    }

    /** The classes in the mod class's package and below, from the directory or jar it was loaded from. */
    private static List<Class<?>> classesOf(Class<?> modClass) {
        String prefix = modClass.getPackageName().replace('.', '/') + "/";
        List<String> names = new ArrayList<>();
        try {
            Path root = Paths.get(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (Files.isDirectory(root)) {
                Path dir = root.resolve(prefix);
                try (Stream<Path> files = Files.walk(dir)) {
                    files.map(p -> root.relativize(p).toString().replace('\\', '/')).forEach(names::add);
                }
            } else {
                try (JarFile jar = new JarFile(root.toFile())) {
                    jar.stream().map(e -> e.getName()).filter(n -> n.startsWith(prefix)).forEach(names::add);
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot scan the classes of " + modClass, e);
        }
        List<Class<?>> out = new ArrayList<>();
        names.stream().filter(n -> n.endsWith(".class") && !n.endsWith("-info.class")).sorted().forEach(n -> {
            try {
                out.add(Class.forName(n.substring(0, n.length() - 6).replace('/', '.'), false, modClass.getClassLoader()));
            } catch (ClassNotFoundException | LinkageError ignored) {
            }
        });
        return out;
    }

    /** Posts an event on each mod's MOD bus, in load order, with that mod's loading context current. */
    public static void postToMods(Event event) {
        for (FMLJavaModLoadingContext ctx : CONTEXTS.values()) {
            FMLJavaModLoadingContext.standinSet(ctx);
            try {
                ctx.getModEventBus().post(event);
            } finally {
                FMLJavaModLoadingContext.standinSet(null);
            }
        }
    }

    public static Set<String> modIds() { boot(); return Collections.unmodifiableSet(MODS.keySet()); }

    public static Object mod(String modId) { boot(); return MODS.get(modId); }

    public static IEventBus modBus(String modId) { boot(); return CONTEXTS.get(modId).getModEventBus(); }

    public static List<KeyMapping> keyMappings() { boot(); return Collections.unmodifiableList(KEY_MAPPINGS); }

    public static EntityRendererProvider<?> rendererProvider(EntityType<?> type) { boot(); return RENDERERS.get(type); }

    public static synchronized MinecraftServer server() {
        boot();
        if (server == null) server = new MinecraftServer();
        return server;
    }

    /** The overworld. */
    public static ServerLevel level() { return server().m_129783_(); }

    /** A new player (offline UUID from the name) in the overworld and on the player list. */
    public static ServerPlayer newPlayer(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(level(), new GameProfile(id, name));
        level().m_7967_(player);
        List<ServerPlayer> players = server().m_6846_().m_11314_();
        if (!players.contains(player)) players.add(player);
        return player;
    }

    /** n game ticks: client tick START, a server tick, client tick END. */
    public static void tick(int n) {
        MinecraftServer s = server();
        for (int i = 0; i < n; i++) {
            // The client tick phases wrap the server tick on one thread; in the game, client and
            // integrated server tick on separate threads.
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            s.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    /** Starts the mods in this host: loads them, makes a level with one player, runs 20 ticks and reports. */
    public static void main(String[] args) {
        boot();
        ServerPlayer player = newPlayer(args.length > 0 ? args[0] : "Dev");
        tick(20);
        System.out.println("Mods loaded: " + String.join(", ", MODS.keySet()));
        for (ForgeRegistry<?> registry : ForgeRegistries.standinOrder()) {
            if (registry.isEmpty()) continue;
            Map<String, Integer> byMod = new TreeMap<>();
            registry.getKeys().forEach(k -> byMod.merge(k.m_135827_(), 1, Integer::sum));
            System.out.println("  " + registry.getRegistryName() + ": " + registry.getKeys().size() + " " + byMod);
        }
        List<String> keys = new ArrayList<>();
        KEY_MAPPINGS.forEach(k -> keys.add(k.getName()));
        System.out.println("Key mappings: " + keys);
        System.out.println("Entity renderers: " + RENDERERS.size());
        System.out.println("Ran " + server().m_129921_() + " ticks with " + player.m_36316_().getName() + " in " + level().m_46472_().m_135782_()
                + " (" + level().standinEntities().size() + " entities)");
    }
}
