package com.minovex.activityrecordscreen.bean.multi

import com.minovex.activityrecordscreen.bean.BaseRecordBean

/*
用户多指基础操作, "DD4"
 */
class MultiFingerBasisRecordBean : BaseRecordBean("DD4")
