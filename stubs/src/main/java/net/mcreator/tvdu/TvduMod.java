// Stand-in for TVDU: the mod's entry class (id "tvdu"); its player variables attach through TvduModVariables.
package net.mcreator.tvdu;

import net.mcreator.tvdu.init.TvduModItems;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(TvduMod.MODID)
public class TvduMod {
    public static final String MODID = "tvdu";

    public TvduMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        TvduModItems.REGISTRY.register(bus);
    }
}
