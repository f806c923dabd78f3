package com.melsavia.ifiszki.dto;

import com.melsavia.ifiszki.util.ChainedComparator;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * A product offered in the store; also used as a section header in product lists.
 */

public class ProductDto {

    public String id;
    public String name;
    public String price;
    public String description;
    public boolean hidden;
    public String buyCouponUrl;
    public boolean isSection;
    public Boolean owned;
    public String level;


    public ProductDto() {
    }

    /**
     * Sets owned and level to non-null values so the comparators can sort section rows.
     */
    public ProductDto(String name, boolean section) {
        this.name = name;
        owned = false;
        level = "";
        this.isSection = section;
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * Equality and hash use id alone; section rows from the two-argument constructor have a null
     * id and would throw here.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProductDto that = (ProductDto) o;

        if (!id.equals(that.id)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    enum ELevel {BEGINNER, INTER_AND_ADVANCED}

    /**
     * Any level containing an uppercase "A" sorts first, for example "A1" and "A2" before "B2";
     * the check is case-sensitive and a null level sorts with the other levels.
     */
    public static Comparator<ProductDto> levelTypeComparator = new Comparator<ProductDto>() {
        @Override
        public int compare(ProductDto lhs, ProductDto rhs) {
            return toLevel(lhs.level).compareTo(toLevel(rhs.level));
        }

        private ELevel toLevel(String level) {
            if (String.valueOf(level).contains("A")) {
                return ELevel.BEGINNER;
            } else {
                return ELevel.INTER_AND_ADVANCED;
            }
        }
    };

    public static Comparator<ProductDto> levelNameComparator = new Comparator<ProductDto>() {
        @Override
        public int compare(ProductDto lhs, ProductDto rhs) {
            // Plain string order, so "A2" comes before "B1", and "B10" comes before "B2"; a null
            // level compares as "null", after the upper-case levels.
            return String.valueOf(lhs.level).compareTo(String.valueOf(rhs.level));
        }
    };

    public static Comparator<ProductDto> paidComparator = new Comparator<ProductDto>() {
        @Override
        public int compare(ProductDto lhs, ProductDto rhs) {
            // The arguments are swapped, so owned products (true) sort before unowned ones; a null
            // owned throws.
            return rhs.owned.compareTo(lhs.owned);
        }
    };

    /**
     * The list order is level type, then owned, then level name.
     */
    public static Comparator<ProductDto> Comparator = new ChainedComparator<>(
            new ArrayList<Comparator<ProductDto>>() {{
                add(levelTypeComparator);
                add(paidComparator);
                add(levelNameComparator);
            }});

    public String getName() {
        return name;
    }

    public boolean getIsSection() {
        return isSection;
    }

}
