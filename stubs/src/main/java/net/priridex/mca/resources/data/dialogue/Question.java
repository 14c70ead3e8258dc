// Stand-in for the villager mod's dialogue question; the stand-in's answers have no conditions of their own.
package net.priridex.mca.resources.data.dialogue;

import java.util.List;

import net.minecraft.class_3222;
import net.priridex.mca.entity.VillagerEntityMCA;

public class Question {
    private final List<String> answers;

    public Question(List<String> answers) {
        this.answers = answers;
    }

    public List<String> getValidAnswers(class_3222 player, VillagerEntityMCA villager) {
        return List.copyOf(answers);
    }
}
