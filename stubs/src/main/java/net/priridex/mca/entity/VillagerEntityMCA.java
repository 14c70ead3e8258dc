// Stand-in for the villager mod's villager: brain (mood, hearts per player), long term memory, traits,
// genetics, age, profession and relationships. What it says to a player is printed, translated.
package net.priridex.mca.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.priridex.mca.entity.ai.Genetics;
import net.priridex.mca.entity.ai.LongTermMemory;
import net.priridex.mca.entity.ai.Relationship;
import net.priridex.mca.entity.ai.Traits;
import net.priridex.mca.entity.ai.VillagerBrain;
import net.priridex.mca.entity.ai.relationship.AgeState;
import net.priridex.mca.entity.ai.relationship.Gender;

public class VillagerEntityMCA extends class_1308 implements VillagerLike<VillagerEntityMCA> {
    private final VillagerBrain brain = new VillagerBrain();
    private final LongTermMemory longTermMemory = new LongTermMemory();
    private final Traits traits = new Traits();
    private final Relationship<VillagerEntityMCA> relationships = new Relationship<>(this);
    private final Genetics genetics;
    private final AgeState ageState;
    private final String profession;

    /**
     * Built from a name here, with its UUID derived from that name, while Minecraft's mobs are
     * built from an entity type and a world and get random UUIDs.
     */
    public VillagerEntityMCA(String name, Gender gender, AgeState ageState, String profession, double x) {
        super(name, UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), x);
        this.genetics = new Genetics(gender);
        this.ageState = ageState;
        this.profession = profession;
    }

    public VillagerBrain getVillagerBrain() {
        return brain;
    }

    public LongTermMemory getLongTermMemory() {
        return longTermMemory;
    }

    public Traits getTraits() {
        return traits;
    }

    public Relationship<VillagerEntityMCA> getRelationships() {
        return relationships;
    }

    public Genetics getGenetics() {
        return genetics;
    }

    public AgeState getAgeState() {
        return ageState;
    }

    public String getProfession() {
        return profession;
    }

    public void sendChatMessage(class_1657 player, String key) {
        player.method_43496(class_2561.method_43470(method_5477().getString() + ": " + class_2561.method_43471(key).getString()));
    }

    @Override
    public void method_6078(class_1282 cause) {
        relationships.onDeath(cause);
        super.method_6078(cause);
    }
}
