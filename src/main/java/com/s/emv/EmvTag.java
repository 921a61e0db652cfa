package com.s.emv;

import java.util.List;

/** One entry of the tag dictionary (TagTable): a tag, its name, where it comes from and its uses. */
public class EmvTag {

    public enum Source { TERMINAL, CARD }

    public enum Category { DEFAULT, TRANSACTION_PARAMS, DATA_EXCHANGE, CARD_RESPONSE }

    /** What a parsed element's tag is: not in the dictionary, or a known primitive or constructed tag. */
    public enum Type { UNKNOWN, PRIMITIVE, CONSTRUCTED }

    private final int tag;
    private final String name;
    private final List<Integer> parents;
    private final Source source;
    private final List<Category> categories;

    /** description is kept by no reader. */
    public EmvTag(int tag, String name, String description, List<Integer> parents, Source source,
            List<Category> categories) {
        this.tag = tag;
        this.name = name;
        this.parents = parents;
        this.source = source;
        this.categories = categories;
    }

    public int getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    /** The templates the tag may sit in. */
    public List<Integer> getParents() {
        return parents;
    }

    public Source getSource() {
        return source;
    }

    public List<Category> getCategories() {
        return categories;
    }
}
