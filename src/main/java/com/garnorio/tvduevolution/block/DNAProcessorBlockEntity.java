/*
 * Holds the two input slots, the output slot, a MachineProcess timer and an owner UUID for a DNA
 * machine, and turns inputs into a result according to the mode of the block it sits in.
 * tryStartProcess starts a timed process on the server only when the machine is idle, the output
 * is empty and the inputs suit the mode. The block's server ticker then calls tickProcess until it
 * reports completion, and finishForPlayer consumes the inputs and writes the result. Container
 * methods expose slots 0–1 as inputs and 2 as output, and setting any slot retries a start.
 */
package com.garnorio.tvduevolution.block;

import com.garnorio.tvduevolution.dna.DNAData;
import com.garnorio.tvduevolution.dna.DNAIntegrationService;
import com.garnorio.tvduevolution.dna.DNAProfile;
import com.garnorio.tvduevolution.dna.machine.MachineProcess;
import com.garnorio.tvduevolution.registry.ModBlockEntities;
import com.garnorio.tvduevolution.registry.ModBlocks;
import com.garnorio.tvduevolution.registry.ModItems;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class DNAProcessorBlockEntity extends BlockEntity implements Container {
    private final ItemStack[] inputs = {ItemStack.f_41583_, ItemStack.f_41583_};
    private ItemStack output = ItemStack.f_41583_;
    /**
     * Progress, active state and duration all live here and are saved under the Process key.
     */
    private final MachineProcess process = new MachineProcess(1);
    private UUID owner;

    public DNAProcessorBlockEntity(BlockPos pos, BlockState state) { super(ModBlockEntities.DNA_PROCESSOR.get(), pos, state); }
    public ItemStack getInput(int i) { return inputs[i]; }
    public ItemStack getOutput() { return output; }
    public boolean isProcessing() { return process.isActive(); }
    public int getProgress() { return process.getProgress(); }
    public int getMaxProgress() { return process.getMaxProgress(); }
    public float getProgressPercent(){return process.getProgressPercent();}
    public UUID getOwner(){return owner;}
    /**
     * Ignored while a process runs, so the owner cannot change mid-process; otherwise it records
     * the player and tries to start.
     */
    public void setOwner(Player player){ if(player!=null && !process.isActive()){ owner=player.m_20148_(); m_6596_(); tryStartProcess(); } }
    /**
     * Falls back to STORAGE when the block state is not a DNAProcessingBlock, which means no
     * process can start.
     */
    public DNAProcessingBlock.Mode getMode(){ return m_58900_().m_60734_() instanceof DNAProcessingBlock b ? b.getMode() : DNAProcessingBlock.Mode.STORAGE; }

    /**
     * Refused while processing or while an unclaimed output remains; the first empty slot that
     * accepts the stack wins, so in MIXER a second DNA item goes to slot 1 once slot 0 is filled.
     */
    public boolean addInput(ItemStack stack){
        if(stack.m_41619_() || process.isActive() || !output.m_41619_()) return false;
        for(int i=0;i<inputs.length;i++) if(inputs[i].m_41619_() && canPlaceInInput(i,stack)){ inputs[i]=stack.m_255036_(1); m_6596_(); return true; }
        return false;
    }
    private boolean canPlaceInInput(int slot, ItemStack stack){
        if(process.isActive()) return false;
        return switch(getMode()){
            case EXTRACTOR -> slot==0 && DNAData.isBloodSample(stack);
            case MIXER -> slot<2 && DNAData.isDNA(stack);
            case SYNTHESIZER -> slot==0 && DNAData.isDNA(stack);
            case STORAGE -> slot<2 && (DNAData.isDNA(stack) || DNAData.isBloodSample(stack));
            case INTEGRATION -> slot==0 && isFlesh(stack);
            case BEACON -> false;
        };
    }

    public void tryStartProcess(){
        // Starts nothing on the client side, while running, or before the last output is taken.
        if(f_58857_==null || f_58857_.f_46443_ || process.isActive() || !output.m_41619_()) return;
        switch(getMode()){
            case EXTRACTOR -> { if(DNAData.isBloodSample(inputs[0])) startProcess(100); }
            // Mixing needs one vampire and one werewolf profile in either order and runs 120
            // instead of 100.
            case MIXER -> { if(DNAData.isDNA(inputs[0]) && DNAData.isDNA(inputs[1]) && supportedHybrid(DNAData.read(inputs[0]),DNAData.read(inputs[1]))) startProcess(120); }
            case SYNTHESIZER -> { if(DNAData.isDNA(inputs[0])) startProcess(100); }
            case INTEGRATION -> { if(isFlesh(inputs[0])) startProcess(100); }
            default -> {}
        }
    }
    public ItemStack takeInput(int i){ ItemStack s=inputs[i]; inputs[i]=ItemStack.f_41583_; m_6596_(); return s; }
    public ItemStack takeFirstInput(){ for(int i=0;i<inputs.length;i++) if(!inputs[i].m_41619_()) return takeInput(i); return ItemStack.f_41583_; }
    public ItemStack takeOutput(){ ItemStack s=output; output=ItemStack.f_41583_; m_6596_(); return s; }
    public boolean hasOutput(){return !output.m_41619_();}
    /**
     * Calling this while active leaves the running process untouched but still marks the entity
     * changed.
     */
    public void startProcess(int duration){ if(!process.isActive()) process.start(duration); m_6596_(); }
    public boolean tickProcess(){ if(!process.isActive()) return false; boolean finished=process.tick(); m_6596_(); return finished; }
    public void setOutput(ItemStack stack){ output = stack==null?ItemStack.f_41583_:stack.m_41777_(); m_6596_(); }
    public void clearInputs(){ inputs[0]=ItemStack.f_41583_; inputs[1]=ItemStack.f_41583_; m_6596_(); }

    /**
     * Inputs are consumed here, not at start, so they stay visible in the slots for the whole
     * process.
     */
    public void finishForPlayer(Player player){
        if(f_58857_==null || f_58857_.f_46443_) return;
        switch(getMode()){
            case EXTRACTOR -> extract();
            case MIXER -> mix();
            case SYNTHESIZER -> synthesize();
            // With no resolvable owner it returns before taking the flesh, so nothing is consumed
            // and no message is sent.
            case INTEGRATION -> { Player target=resolveOwner(player); if(target==null) return; ItemStack flesh=takeInput(0); if(!flesh.m_41619_()){ DNAIntegrationService.integrate(target, DNAData.read(flesh)); target.m_5661_(Component.m_237113_("Integration successful: "+DNAData.read(flesh).donor()), true);} }
            default -> {}
        }
    }

    private void extract(){
        ItemStack sample=takeInput(0); if(sample.m_41619_()) return; DNAProfile p=DNAData.read(sample);
        // Chance of a pure result grows with a nearby beacon, sample purity and special donors.
        double beaconBonus=hasBeacon()?0.20D:0.0D;
        // Purity scales the bonus linearly up to 0.15 at purity 1.0; negative purity clamps to
        // zero.
        double purityBonus=Math.max(0.0D, Math.min(0.15D, p.purity()*0.15D));
        double specialBonus=(p.isOriginalHybrid() || "Hope Mikaelson".equalsIgnoreCase(p.donor()))?0.10D:0.0D;
        // Example: beacon in range, purity 0.6, ordinary donor gives 0.45+0.20+0.09 = 0.74 pure;
        // partial is min(0.98, 1.19) = 0.98, leaving 2% failed. With no bonuses it is 45% pure,
        // 45% partial, 10% failed.
        double pureChance=Math.min(0.90D, 0.45D + beaconBonus + purityBonus + specialBonus);
        double partialChance=Math.min(0.98D, pureChance + 0.45D);
        double roll=f_58857_.m_213780_().m_188500_();
        ItemStack out;
        if(roll<pureChance) out=makeDNA(ModItems.PURE_DNA.get(),p.withPurity(1.0D),"pure");
        else if(roll<partialChance) out=makeDNA(ModItems.PARTIAL_DNA.get(),p.withPurity(0.65D),"partial");
        else out=makeDNA(ModItems.FAILED_DNA.get(),p.withPurity(0.05D),"failed");
        setOutput(out);
    }
    private void mix(){
        // Profiles are checked before anything is taken, so an unsupported pair or a purity below
        // 0.40 leaves both inputs in place and produces no output.
        DNAProfile a=DNAData.read(inputs[0]), b=DNAData.read(inputs[1]); if(!supportedHybrid(a,b) || Math.min(a.purity(),b.purity())<0.40D) return; takeInput(0); takeInput(1);
        boolean hope = "Hope Mikaelson".equalsIgnoreCase(a.donor()) || "Hope Mikaelson".equalsIgnoreCase(b.donor());
        boolean original = hope || a.isOriginalHybrid() || b.isOriginalHybrid() || "Klaus Mikaelson".equalsIgnoreCase(a.donor()) || "Klaus Mikaelson".equalsIgnoreCase(b.donor());
        String type = original ? "Original Hybrid" : "Hybrid";
        String species = original ? "Original Hybrid" : "Hybrid";
        String bloodline = hope ? "Mikaelson" : (a.bloodline().equals("Unknown") ? b.bloodline() : a.bloodline());
        // Example: purities 0.8 and 0.6 give 0.6 × 0.90 = 0.54, or 0.6 when the special donor is
        // involved.
        double purity = Math.min(1.0D, Math.min(a.purity(), b.purity()) * (hope ? 1.0D : 0.90D));
        DNAProfile p=new DNAProfile(a.donor()+" + "+b.donor(), species, type, bloodline, purity, true, true, a.witch()||b.witch(), "hybrid");
        setOutput(makeDNA(ModItems.HYBRID_DNA.get(),p,"hybrid"));
    }
    private void synthesize(){
        // Flesh type is chosen in priority order: original hybrid, then hybrid, then werewolf, and
        // anything else becomes vampire flesh; the profile is carried over unchanged.
        ItemStack dna=takeInput(0); if(dna.m_41619_()) return; DNAProfile p=DNAData.read(dna); Item item=p.isOriginalHybrid()?ModItems.ORIGINAL_HYBRID_FLESH.get(): p.isHybrid()?ModItems.HYBRID_FLESH.get():(p.werewolf()?ModItems.WEREWOLF_FLESH.get():ModItems.VAMPIRE_FLESH.get()); setOutput(makeDNA(item,p,"flesh"));
    }
    private static boolean supportedHybrid(DNAProfile a, DNAProfile b){ return (a.vampire() && b.werewolf()) || (a.werewolf() && b.vampire()); }
    /**
     * With no recorded owner the fallback is returned as is; an online owner is preferred, and
     * otherwise the fallback counts only if its UUID matches the owner.
     */
    private Player resolveOwner(Player fallback){ if(f_58857_==null || owner==null) return fallback; if(f_58857_ instanceof ServerLevel sl){ ServerPlayer online=sl.m_7654_().m_6846_().m_11259_(owner); if(online!=null) return online; } return fallback!=null && fallback.m_20148_().equals(owner)?fallback:null; }
    /**
     * Scans every block in the box from offset (-16,-8,-16) to (16,8,16) around this machine and
     * stops at the first evolution beacon.
     */
    private boolean hasBeacon(){ if(f_58857_==null) return false; for(BlockPos p: BlockPos.m_121940_(f_58858_.m_7918_(-16,-8,-16), f_58858_.m_7918_(16,8,16))) if(f_58857_.m_8055_(p).m_60713_(ModBlocks.EVOLUTION_BEACON.get())) return true; return false; }
    private static boolean isFlesh(ItemStack s){return s.m_150930_(ModItems.VAMPIRE_FLESH.get()) || s.m_150930_(ModItems.WEREWOLF_FLESH.get()) || s.m_150930_(ModItems.HYBRID_FLESH.get()) || s.m_150930_(ModItems.ORIGINAL_HYBRID_FLESH.get());}
    private static ItemStack makeDNA(Item item, DNAProfile p, String kind){ ItemStack s=new ItemStack(item); DNAData.write(s,p,kind); return s; }

    // Container slots: 0 and 1 are inputs, 2 is the output.
    @Override public int m_6643_(){return 3;}
    @Override public boolean m_7983_(){return inputs[0].m_41619_()&&inputs[1].m_41619_()&&output.m_41619_();}
    @Override public ItemStack m_8020_(int slot){return slot==2?output:inputs[slot];}
    /**
     * Splits off up to amount items and resets the slot field to the empty stack once nothing is
     * left.
     */
    @Override public ItemStack m_7407_(int slot,int amount){ ItemStack s=slot==2?output:inputs[slot]; if(s.m_41619_()) return ItemStack.f_41583_; ItemStack r=s.m_41620_(amount); if(s.m_41619_()){ if(slot==2) output=ItemStack.f_41583_; else inputs[slot]=ItemStack.f_41583_;} m_6596_(); return r; }
    @Override public ItemStack m_8016_(int slot){ ItemStack r=slot==2?output:inputs[slot]; if(slot==2) output=ItemStack.f_41583_; else inputs[slot]=ItemStack.f_41583_; m_6596_(); return r;}
    /**
     * Any slot write, including from a menu, retries tryStartProcess, so filling the inputs can
     * start a process directly.
     */
    @Override public void m_6836_(int slot, ItemStack stack){ if(slot==2) output=stack; else inputs[slot]=stack; m_6596_(); tryStartProcess(); }
    @Override public void m_6596_(){ super.m_6596_(); }
    /**
     * Usable only while this entity still occupies its position and the player is within 8 blocks
     * of the block centre.
     */
    @Override public boolean m_6542_(Player player){ return f_58857_!=null && f_58857_.m_7702_(f_58858_)==this && player.m_20275_(f_58858_.m_123341_()+.5,f_58858_.m_123342_()+.5,f_58858_.m_123343_()+.5)<=64; }
    @Override public void m_6211_(){ inputs[0]=ItemStack.f_41583_; inputs[1]=ItemStack.f_41583_; output=ItemStack.f_41583_; m_6596_();}
    /**
     * Slot 2 never accepts items this way, so the output can only be taken, not inserted.
     */
    @Override public boolean m_7013_(int slot, ItemStack stack){ return slot<2 && canPlaceInInput(slot,stack); }

    /**
     * Empty slots and a null owner are omitted rather than written.
     */
    @Override protected void m_183515_(CompoundTag tag){ super.m_183515_(tag); for(int i=0;i<inputs.length;i++) if(!inputs[i].m_41619_()) tag.m_128365_("Input"+i,inputs[i].m_41739_(new CompoundTag())); if(!output.m_41619_()) tag.m_128365_("Output",output.m_41739_(new CompoundTag())); tag.m_128365_("Process",process.save()); if(owner!=null) tag.m_128362_("Owner",owner); }
    /**
     * Missing keys reset a slot to empty or the owner to null, so loaded data fully replaces the
     * current contents.
     */
    @Override public void m_142466_(CompoundTag tag){ super.m_142466_(tag); for(int i=0;i<inputs.length;i++) inputs[i]=tag.m_128441_("Input"+i)?ItemStack.m_41712_(tag.m_128469_("Input"+i)):ItemStack.f_41583_; output=tag.m_128441_("Output")?ItemStack.m_41712_(tag.m_128469_("Output")):ItemStack.f_41583_; if(tag.m_128441_("Process")) process.load(tag.m_128469_("Process")); owner=tag.m_128403_("Owner")?tag.m_128342_("Owner"):null; }
}
