/* Stand-in for CityPicker (liji.library.dev:citypickerview, not served on Maven Central): which levels JDCityPicker asks for. */
package com.lljjcoder.style.cityjd

class JDCityConfig private constructor() {
    var showType: ShowType = ShowType.PRO_CITY_DIS

    enum class ShowType {
        PRO_CITY, PRO_CITY_DIS
    }

    class Builder {
        fun build(): JDCityConfig = JDCityConfig()
    }
}
