package com.minovex.activityrecordscreen.bean.multi

import com.minovex.activityrecordscreen.bean.BaseRecordBean

/*
用户多指高级操作, "DD5"
 */
class MultiFingerAdvancedRecordBean : BaseRecordBean("DD5")
