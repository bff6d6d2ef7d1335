package com.lanvedex.mine.order.evaluate.mulit
