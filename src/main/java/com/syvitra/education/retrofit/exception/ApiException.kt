package com.syvitra.education.retrofit.exception

import java.io.IOException

//定制特殊异常类
data class  ApiException constructor( var msg: String): IOException()
