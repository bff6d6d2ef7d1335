/* Stand-in for CityPicker (liji.library.dev:citypickerview, not served on Maven Central): what CityPickerView shows first (province, city, district names), whether each wheel wraps around, and its title. */
package com.lljjcoder.citywheel

class CityConfig private constructor(builder: Builder) {
    val defaultProvinceName: String = builder.defaultProvinceName
    val defaultCityName: String = builder.defaultCityName
    val defaultDistrict: String = builder.defaultDistrict
    val isProvinceCyclic: Boolean = builder.isProvinceCyclic
    val isCityCyclic: Boolean = builder.isCityCyclic
    val isDistrictCyclic: Boolean = builder.isDistrictCyclic
    val title: String = builder.title

    class Builder {
        internal var defaultProvinceName = ""
        internal var defaultCityName = ""
        internal var defaultDistrict = ""
        internal var isProvinceCyclic = true
        internal var isCityCyclic = true
        internal var isDistrictCyclic = true
        internal var title = ""

        fun province(name: String): Builder {
            defaultProvinceName = name
            return this
        }

        fun provinceCyclic(cyclic: Boolean): Builder {
            isProvinceCyclic = cyclic
            return this
        }

        fun city(name: String): Builder {
            defaultCityName = name
            return this
        }

        fun cityCyclic(cyclic: Boolean): Builder {
            isCityCyclic = cyclic
            return this
        }

        fun district(name: String): Builder {
            defaultDistrict = name
            return this
        }

        fun districtCyclic(cyclic: Boolean): Builder {
            isDistrictCyclic = cyclic
            return this
        }

        fun title(title: String): Builder {
            this.title = title
            return this
        }

        fun build(): CityConfig = CityConfig(this)
    }
}
