// Stand-in for the villager mod's family tree node: name, gender, profession, parents, children, partner,
// relationship state and whether the person died.
package net.priridex.mca.server.world.data;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.class_1297;
import net.minecraft.class_156;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_5250;
import net.priridex.mca.entity.ai.relationship.Gender;
import net.priridex.mca.entity.ai.relationship.RelationshipState;

public class FamilyTreeNode {
    private final FamilyTree root;
    private final UUID id;
    private final String name;
    private final Gender gender;
    private String profession = "None";
    private UUID father = class_156.field_25140;
    private UUID mother = class_156.field_25140;
    private UUID partner = class_156.field_25140;
    private RelationshipState relationshipState = RelationshipState.SINGLE;
    private boolean deceased;
    private final Set<UUID> children = new LinkedHashSet<>();

    FamilyTreeNode(FamilyTree root, UUID id, String name, Gender gender) {
        this.root = root;
        this.id = id;
        this.name = name;
        this.gender = gender;
    }

    FamilyTreeNode(FamilyTree root, UUID id, class_2487 tag) {
        this(root, id, tag.method_10558("name"), tag.method_10558("gender").isEmpty() ? null : Gender.valueOf(tag.method_10558("gender")));
        profession = tag.method_10558("profession");
        father = UUID.fromString(tag.method_10558("father"));
        mother = UUID.fromString(tag.method_10558("mother"));
        partner = UUID.fromString(tag.method_10558("partner"));
        relationshipState = RelationshipState.valueOf(tag.method_10558("state"));
        deceased = Boolean.parseBoolean(tag.method_10558("deceased"));
        for (class_2520 child : tag.method_10554("children", 8)) children.add(UUID.fromString(child.method_10714()));
    }

    class_2487 save() {
        class_2487 tag = new class_2487();
        tag.method_10582("name", name);
        tag.method_10582("gender", gender == null ? "" : gender.name());
        tag.method_10582("profession", profession);
        tag.method_10582("father", father.toString());
        tag.method_10582("mother", mother.toString());
        tag.method_10582("partner", partner.toString());
        tag.method_10582("state", relationshipState.name());
        tag.method_10582("deceased", String.valueOf(deceased));
        class_2499 list = new class_2499();
        children.forEach(child -> list.add(class_2519.method_23256(child.toString())));
        tag.method_10566("children", list);
        return tag;
    }

    public static boolean isValid(UUID id) {
        return id != null && !class_156.field_25140.equals(id);
    }

    public FamilyTree getRoot() {
        return root;
    }

    public UUID id() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Gender gender() {
        return gender;
    }

    public UUID father() {
        return father;
    }

    public UUID mother() {
        return mother;
    }

    public UUID partner() {
        return partner;
    }

    public Set<UUID> children() {
        return children;
    }

    public RelationshipState getRelationshipState() {
        return relationshipState;
    }

    public boolean isDeceased() {
        return deceased;
    }

    public void setDeceased(boolean deceased) {
        this.deceased = deceased;
        root.method_80();
    }

    public class_5250 getProfessionText() {
        return class_2561.method_43470(profession);
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setParents(FamilyTreeNode father, FamilyTreeNode mother) {
        this.father = father.id;
        this.mother = mother.id;
        father.children.add(id);
        mother.children.add(id);
        root.method_80();
    }

    public void updatePartner(class_1297 newPartner, RelationshipState state) {
        this.partner = newPartner == null ? class_156.field_25140 : newPartner.method_5667();
        this.relationshipState = state;
        root.method_80();
    }

    /** The nodes of these ids that the tree has. */
    public Stream<FamilyTreeNode> lookup(Stream<UUID> ids) {
        return ids.map(root::getOrEmpty).flatMap(Optional::stream);
    }

    /** Ancestors up to parentDepth generations and descendants down to childDepth. */
    public Stream<UUID> getRelatives(int parentDepth, int childDepth) {
        Set<UUID> relatives = new LinkedHashSet<>();
        collect(relatives, parentDepth, true);
        collect(relatives, childDepth, false);
        return relatives.stream();
    }

    private void collect(Set<UUID> into, int depth, boolean up) {
        if (depth <= 0) return;
        for (UUID next : up ? List.of(father, mother) : children) {
            if (isValid(next) && into.add(next)) root.getOrEmpty(next).ifPresent(n -> n.collect(into, depth - 1, up));
        }
    }

    /** Whether one is the other's ancestor, or both share one. */
    public boolean isRelative(UUID other) {
        Set<UUID> mine = new HashSet<>(getRelatives(Integer.MAX_VALUE, 0).toList());
        mine.add(id);
        Set<UUID> theirs = new HashSet<>(root.getOrEmpty(other).map(n -> n.getRelatives(Integer.MAX_VALUE, 0).toList()).orElse(List.of()));
        theirs.add(other);
        return mine.stream().anyMatch(theirs::contains);
    }
}
