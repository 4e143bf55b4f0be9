package com.minovex.activityrecordscreen.bean.multi

import com.minovex.activityrecordscreen.bean.BaseRecordBean

/*
用户单指基础操作, "DD2"
 */
class SingleFingerBasisRecordBean : BaseRecordBean("DD2")
